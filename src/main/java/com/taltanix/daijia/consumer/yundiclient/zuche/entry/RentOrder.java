/*
 * An order as the order queries return it; MyOrderActivity shows its id, vehicle, shopName and
 * totalFee.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.entry;

public class RentOrder {
    public long id;
    public int status;
    public long shopId;
    public String shopName;
    public String vehicle;
    public long passengerId;
    public String passengerPhone;
    public double totalFee;
    public String payType;
    public double isGood;
    public String evaluate;
}
