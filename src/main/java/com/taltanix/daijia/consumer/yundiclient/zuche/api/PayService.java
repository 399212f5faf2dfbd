/*
 * Form-encoded POST endpoints that each take an order id and fee and answer with the backend
 * envelope: wxPay carries raw JSON data, alipayPay an APay, and prePay an untyped result.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.api;

import com.taltanix.daijia.consumer.yundiclient.http.HttpResult;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.APay;
import com.google.gson.JsonElement;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface PayService {
    @FormUrlEncoded
    @POST("api/pay/wxPay")
    Observable<HttpResult<JsonElement>> wxPay(@Field("orderId") long orderId, @Field("fee") double fee);

    @FormUrlEncoded
    @POST("api/pay/alipayPay")
    Observable<HttpResult<APay>> alipayPay(@Field("orderId") long orderId, @Field("fee") double fee);

    @FormUrlEncoded
    @POST("api/pay/prePay")
    Observable<HttpResult<Object>> prePay(@Field("orderId") long orderId, @Field("fee") double fee);
}
