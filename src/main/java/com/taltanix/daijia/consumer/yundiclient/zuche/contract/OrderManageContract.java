/*
 * Model interface yielding an unwrapped page of rental orders for a phone, user id, page number
 * and page size.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.contract;

import com.taltanix.daijia.consumer.yundiclient.http.Page;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentOrder;
import rx.Observable;

public interface OrderManageContract {
    interface OrderMangeModel {
        Observable<Page<RentOrder>> getOrders(String phone, long userId, int page, int pageLine);
    }
}
