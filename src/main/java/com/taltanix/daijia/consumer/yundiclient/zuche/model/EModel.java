/*
 * Holds three rental calls on zuCheService, none tied to a contract interface: placing a rental
 * order from a RentParameter, reading the rental settings, and finding nearby shops. Every call
 * gets its service from Api.getInstance() and adds the app key literal last. It then runs the
 * request on the IO scheduler, composes RxSchedulers.sTransformer, and hands results to the main
 * thread.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.model;

import com.taltanix.daijia.consumer.yundiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EModel {

    /**
     * 租车订单预算 下单
     */
    public Observable<Object> createRentOrder(RentParameter parameter) {
        // Unpacks all thirty-seven RentParameter fields positionally, ending with the app key.
        // Their order here must match the service method's parameter order, because nothing maps
        // them by name. A null parameter throws NullPointerException on the caller's thread while
        // the arguments are read, before any request is built.
        Observable<Object> observable = Api.getInstance().zuCheService.createRentOrder(
                parameter.takeCarWay, parameter.backCarWay, parameter.rentTime, parameter.shopId, parameter.shopName,
                parameter.category, parameter.bookTime, parameter.passengerId, parameter.passengerName,
                parameter.passengerPhone, parameter.passengerPhoneUse, parameter.companyId, parameter.companyName,
                parameter.gasFee, parameter.noDeductible, parameter.driverFee, parameter.safetySeatFee,
                parameter.insurance, parameter.remoteBackFee, parameter.gpsFee, parameter.peccancyFee, parameter.memo,
                parameter.rentFee, parameter.totalFee, parameter.startLng, parameter.startLat,
                parameter.endLng, parameter.endLat, parameter.startAddress, parameter.endAddress,
                parameter.vehicle, parameter.takeCarFee, parameter.backCarFee, parameter.takeCarDis, parameter.backCarDis,
                parameter.counterFee, parameter.payType, "YOUR_APP_KEY"
        ).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Takes no input; the only argument sent is the app key.
     */
    public Observable<RentConfig> getRentSetting() {
        Observable<RentConfig> observable = Api.getInstance().zuCheService.getRentConfig("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentConfig>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Coordinates are primitive doubles, so they cannot be null. cityName is passed as given, with
     * latitude before longitude.
     */
    public Observable<RentStore> queryRentShop(double latitude, double longitude, String cityName) {
        Observable<RentStore> observable = Api.getInstance().zuCheService.queryNearShop(latitude, longitude, cityName,
                "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
