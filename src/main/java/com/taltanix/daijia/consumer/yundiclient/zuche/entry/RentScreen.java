/*
 * An id, parent id and name entry returned by queryRentScreen.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.entry;

public class RentScreen {
    public long id;
    public long pid;
    public String name;
}
