/*
 * Payment model: wxPay yields an org.json JSONObject, alipay an APay and payment an untyped
 * result, each by order id and fee, while queryRentOrderById yields one RentOrder.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.contract;

import com.taltanix.daijia.consumer.yundiclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentOrder;
import org.json.JSONObject;
import rx.Observable;

public interface PayContract {
    interface PayModel {
        Observable<JSONObject> wxPay(long orderId, double fee);

        Observable<APay> alipay(long orderId, double fee);

        Observable<Object> payment(long orderId, double fee);

        Observable<RentOrder> queryRentOrderById(long rentOrderId);
    }
}
