/*
 * Loads two lists from zuCheService: every RentProperty entry, and the RentScreen entries for one
 * pid. Both calls pass the app key first, run on the IO scheduler, and are composed with
 * sTransformer2 because they return lists. Results are delivered on the main thread.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.model;

import com.taltanix.daijia.consumer.yundiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.contract.ScreenContract;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenModelImp implements ScreenContract.ScreenModel {

    @Override
    public Observable<List<RentProperty>> queryAllProperty() {
        Observable<List<RentProperty>> observable = Api.getInstance().zuCheService.queryAllProperty("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentProperty>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * pid is a primitive long and is forwarded unchanged after the app key.
     */
    @Override
    public Observable<List<RentScreen>> queryRentScreen(long pid) {
        Observable<List<RentScreen>> observable = Api.getInstance().zuCheService.queryRentScreen("YOUR_APP_KEY", pid)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentScreen>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
