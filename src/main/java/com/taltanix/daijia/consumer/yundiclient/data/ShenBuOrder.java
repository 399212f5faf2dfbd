package com.taltanix.daijia.consumer.yundiclient.data;

/**
 * An order as findOne returns it; type tells which service it belongs to.
 */
public class ShenBuOrder {
    public long id;
    public String status;
    public int type;

    /**
     * This is the only setter. id and status are assigned directly.
     */
    public void setType(int type) {
        this.type = type;
    }
}
