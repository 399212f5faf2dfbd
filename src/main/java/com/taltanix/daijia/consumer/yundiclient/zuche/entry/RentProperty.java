/*
 * An id and name pair returned in queryAllProperty's list.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.entry;

public class RentProperty {
    public long id;
    public String name;
}
