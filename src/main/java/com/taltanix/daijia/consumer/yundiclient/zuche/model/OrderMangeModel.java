/*
 * Fetches one page of a customer's rental orders from zuCheService. It runs the request on the IO
 * scheduler, composes RxSchedulers.sTransformer, and delivers the Page on the main thread.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.model;

import com.taltanix.daijia.consumer.yundiclient.http.Page;
import com.taltanix.daijia.consumer.yundiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.contract.OrderManageContract;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderMangeModel implements OrderManageContract.OrderMangeModel {

    /**
     * phone, userId, page and pageLine go to queryRentOrders unchanged, followed by the app key.
     * Paging bounds are not checked here.
     */
    @Override
    public Observable<Page<RentOrder>> getOrders(String phone, long userId, int page, int pageLine) {
        Observable<Page<RentOrder>> observable = Api.getInstance().zuCheService.queryRentOrders(phone, userId,
                page, pageLine, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentOrder>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
