/*
 * An id, parent id, name and content entry from selectCategoryByPid.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.entry;

public class Rule {
    public long id;
    public long pid;
    public String name;
    public String content;
}
