/*
 * Holds a single orderInfo string, filled by Gson from alipayPay's data.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.entry;

public class APay {
    public String orderInfo;
}
