/*
 * A shop with contact phone and coordinates, as returned by the shop queries and queryPhone.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.entry;

public class RentStore {
    public long id;
    public String name;
    public String city;
    public String address;
    public String phone;
    public double latitude;
    public double longitude;
}
