/*
 * Order-details model: cancelRentOrder cancels one order by id, and queryPhone yields a RentStore
 * for it.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.contract;

import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentStore;
import rx.Observable;

public interface ZuOrderDetailsContract {
    interface OrderDetailsModel {
        Observable<Object> cancelRentOrder(long rentOrderId);

        Observable<RentStore> queryPhone(long rentOrderId);
    }
}
