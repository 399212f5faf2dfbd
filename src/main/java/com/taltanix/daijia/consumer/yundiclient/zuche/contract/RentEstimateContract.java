/*
 * Model that submits a rating, isGood plus text, for one order.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.contract;

import rx.Observable;

public interface RentEstimateContract {
    interface RentEstimateModel {
        Observable<Object> rate(long rentOrderId, double isGood, String evaluate);
    }
}
