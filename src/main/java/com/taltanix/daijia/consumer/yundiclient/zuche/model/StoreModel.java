/*
 * Queries a page of rental shops for a city and position from zuCheService. The request runs on
 * the IO scheduler and the Page is delivered on the main thread.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.model;

import com.taltanix.daijia.consumer.yundiclient.http.Page;
import com.taltanix.daijia.consumer.yundiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.contract.StoreContract;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreModel implements StoreContract.SCModel {

    /**
     * Returns the chain directly. city, latitude and longitude go through unchanged, and no paging
     * values are sent.
     */
    @Override
    public Observable<Page<RentStore>> queryStore(String city, double latitude, double longitude) {
        return Api.getInstance().zuCheService.queryRentShops(city, latitude, longitude,
                "YOUR_APP_KEY").subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentStore>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
