/*
 * Submits a rating for a rental order through zuCheService. The request runs on the IO scheduler
 * and the result is delivered on the main thread.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.model;

import com.taltanix.daijia.consumer.yundiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.contract.RentEstimateContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentEstimateModelImp implements RentEstimateContract.RentEstimateModel {
    /**
     * isGood is a double, not a boolean, and is sent as given along with the evaluate text; no
     * range is checked.
     */
    @Override
    public Observable<Object> rate(long rentOrderId, double isGood, String evaluate) {
        Observable<Object> observable = Api.getInstance().zuCheService.rateRentOrder(
                rentOrderId, isGood, evaluate, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
