/*
 * An entry of queryRegulationsRecords, tied to a passenger and a rental order.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.entry;

public class RentRecord {
    public long id;
    public long passengerId;
    public long rentOrderId;
    public String address;
    public double fine;
    public int score;
}
