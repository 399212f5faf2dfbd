/*
 * Model yielding a page of shops for a city name and a latitude and longitude.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.contract;

import com.taltanix.daijia.consumer.yundiclient.http.Page;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentStore;
import rx.Observable;

public interface StoreContract {
    interface SCModel {
        Observable<Page<RentStore>> queryStore(String city, double latitude, double longitude);
    }
}
