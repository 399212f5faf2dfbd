/*
 * Builds rental-car queries against zuCheService: a paged car search and a real-name lookup by
 * phone. Each method takes its service from the shared Api.getInstance() and appends the app key
 * literal as the last argument. It then subscribes the call on the IO scheduler, composes
 * RxSchedulers.sTransformer, and observes on the Android main thread, so subscribers receive
 * results there.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.model;

import com.taltanix.daijia.consumer.yundiclient.http.Page;
import com.taltanix.daijia.consumer.yundiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.contract.CarContract;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentCar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelImp implements CarContract.CarModel {

    /**
     * The eleven filters are forwarded unchanged in the service's argument order. The boxed Long
     * and Double ones may be null and are not checked here, while page and rows are plain ints.
     */
    @Override
    public Observable<Page<RentCar>> queryRentCar(Long category, Long brand, Long displacement, Long transmission,
                                                  Long price, Long seat, int page, int rows,
                                                  Long shopId, Double latitude, Double longitude) {
        Observable<Page<RentCar>> observable = Api.getInstance().zuCheService.queryRentCar(
                category, brand, displacement, transmission, price, seat,
                page, rows, shopId, latitude, longitude, "YOUR_APP_KEY"
        ).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentCar>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;

    }

    @Override
    public Observable<RealNameResult> queryRealName(String customerPhone) {
        // customerPhone is passed as given, with no format check, followed by the app key.
        Observable<RealNameResult> observable = Api.getInstance().zuCheService.queryRealName(customerPhone, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RealNameResult>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
