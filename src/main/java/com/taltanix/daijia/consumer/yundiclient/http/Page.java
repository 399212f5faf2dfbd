/*
 * Generic holder for a paged list result, carrying a total and the rows of type T.
 */
package com.taltanix.daijia.consumer.yundiclient.http;

import java.util.List;

public class Page<T> {
    public long total;
    public List<T> rows;
}
