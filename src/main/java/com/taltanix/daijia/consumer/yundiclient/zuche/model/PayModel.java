/*
 * Starts payments for an order and re-reads a rental order. wxPay, alipay and payment call
 * payService with the order id and fee, while queryRentOrderById calls zuCheService. Each chain
 * subscribes on the IO scheduler, composes RxSchedulers.sTransformer, and observes on the main
 * thread. wxPay also converts the response into an org.json JSONObject before that switch.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.model;

import com.taltanix.daijia.consumer.yundiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.contract.PayContract;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentOrder;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayModel implements PayContract.PayModel {

    @Override
    public Observable<JSONObject> wxPay(long orderId, double fee) {
        return Api.getInstance().payService.wxPay(orderId, fee).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<JsonElement>sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        JSONObject js = null;
                        try {
                            js = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return js;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<APay> alipay(long orderId, double fee) {
        return Api.getInstance().payService.alipayPay(orderId, fee).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<APay>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> payment(long orderId, double fee) {
        return Api.getInstance().payService.prePay(orderId, fee).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentOrder> queryRentOrderById(long rentOrderId) {
        // Unlike the other zuCheService calls, the app key comes first here and the order id
        // second.
        Observable<RentOrder> observable = Api.getInstance().zuCheService.queryRentOrderById(
                "YOUR_APP_KEY", rentOrderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentOrder>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
