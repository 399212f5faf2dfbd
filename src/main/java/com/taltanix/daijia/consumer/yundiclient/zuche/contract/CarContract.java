/*
 * Model side of the car list. queryRentCar takes the same filters, paging and location as the
 * service call, without appKey, and yields the unwrapped Page of cars. queryRealName yields one
 * RealNameResult for a phone.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.contract;

import com.taltanix.daijia.consumer.yundiclient.http.Page;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentCar;
import rx.Observable;

public interface CarContract {
    interface CarModel {
        Observable<Page<RentCar>> queryRentCar(Long category, Long brand, Long displacement, Long transmission,
                                               Long price, Long seat, int page, int rows,
                                               Long shopId, Double latitude, Double longitude);

        Observable<RealNameResult> queryRealName(String customerPhone);
    }
}
