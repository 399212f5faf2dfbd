/*
 * Fee amounts returned by getRentConfig, all doubles, filled by Gson.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.entry;

public class RentConfig {
    public double driverFee;
    public double safetySeatFee;
    public double insurance;
    public double gpsFee;
    public double noDeductible;
}
