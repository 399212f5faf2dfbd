/*
 * Data of queryRealName: a numeric status and a name.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.entry;

public class RealNameResult {
    public int status;
    public String name;
}
