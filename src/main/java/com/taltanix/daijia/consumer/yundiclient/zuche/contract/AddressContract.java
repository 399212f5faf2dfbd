/*
 * Holds an empty nested model interface with no methods to implement.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.contract;

public interface AddressContract {
    interface CSCModel {
    }
}
