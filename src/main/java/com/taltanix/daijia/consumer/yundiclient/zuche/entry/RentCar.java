/*
 * One car from queryRentCar; its filter fields are longs matching the query's Long filters.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.entry;

public class RentCar {
    public long id;
    public String name;
    public long shopId;
    public long category;
    public long brand;
    public long displacement;
    public long transmission;
    public long price;
    public long seat;
}
