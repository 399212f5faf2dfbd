/*
 * Serves order details with two zuCheService calls keyed by a rental order id: cancelling the
 * order and fetching a RentStore for it. Both use the same chain: subscription on the IO
 * scheduler, RxSchedulers.sTransformer, and main-thread delivery. Each passes the app key literal
 * as the last argument.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.model;

import com.taltanix.daijia.consumer.yundiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.contract.ZuOrderDetailsContract;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsModel implements ZuOrderDetailsContract.OrderDetailsModel {
    @Override
    public Observable<Object> cancelRentOrder(long rentOrderId) {
        Observable<Object> observable = Api.getInstance().zuCheService.cancelRentOrder(rentOrderId, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Emits a RentStore for the given order id, not a bare phone string.
     */
    @Override
    public Observable<RentStore> queryPhone(long rentOrderId) {
        Observable<RentStore> observable = Api.getInstance().zuCheService.queryPhone(rentOrderId, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
