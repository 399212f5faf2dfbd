/*
 * Empty model that implements AddressContract.CSCModel with no members of its own.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.model;

import com.taltanix.daijia.consumer.yundiclient.zuche.contract.AddressContract;

public class AddressModel implements AddressContract.CSCModel {

}
