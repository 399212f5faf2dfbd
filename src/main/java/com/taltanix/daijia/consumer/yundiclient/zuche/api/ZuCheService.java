/*
 * Declares the rental backend's form-encoded POST endpoints for Retrofit. Every method sends an
 * appKey field beside its own fields and returns an Observable of the HttpResult envelope, which
 * callers unwrap with the RxSchedulers transformers. With Retrofit's RxJava adapter a request runs
 * only when its observable is subscribed. Data comes as a Page, a List or a single object, as each
 * return type shows.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.api;

import com.taltanix.daijia.consumer.yundiclient.http.HttpResult;
import com.taltanix.daijia.consumer.yundiclient.http.Page;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.Rule;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The rental backend; each form field is named as the models name the value.
 */
public interface ZuCheService {
    /**
     * The filters are boxed Long and Double, and Retrofit leaves a null field out of the form, so
     * an unset filter is not sent; page and rows, being int, are always sent.
     */
    @FormUrlEncoded
    @POST("api/rent/queryRentCar")
    Observable<HttpResult<Page<RentCar>>> queryRentCar(@Field("category") Long category, @Field("brand") Long brand,
            @Field("displacement") Long displacement, @Field("transmission") Long transmission,
            @Field("price") Long price, @Field("seat") Long seat, @Field("page") int page, @Field("rows") int rows,
            @Field("shopId") Long shopId, @Field("latitude") Double latitude, @Field("longitude") Double longitude,
            @Field("appKey") String appKey);

    /**
     * Takes the customer's phone and returns one RealNameResult in the envelope.
     */
    @FormUrlEncoded
    @POST("api/rent/queryRealName")
    Observable<HttpResult<RealNameResult>> queryRealName(@Field("customerPhone") String customerPhone,
            @Field("appKey") String appKey);

    /**
     * Sends name, identification, driving number and three photo strings keyed to customerTel; the
     * data is untyped.
     */
    @FormUrlEncoded
    @POST("api/rent/insertInforMation")
    Observable<HttpResult<Object>> insertInforMation(@Field("customerTel") String customerTel,
            @Field("name") String name, @Field("identification") String identification,
            @Field("drivingNo") String drivingNo, @Field("DPhoto") String DPhoto, @Field("DBPhoto") String DBPhoto,
            @Field("CPhoto") String CPhoto, @Field("appKey") String appKey);

    /**
     * Every argument is a primitive or a String, so all fields are always sent; the way codes and
     * every fee and total go through exactly as the caller computed them, and the data is untyped.
     */
    @FormUrlEncoded
    @POST("api/rent/createRentOrder")
    Observable<HttpResult<Object>> createRentOrder(@Field("takeCarWay") int takeCarWay,
            @Field("backCarWay") int backCarWay, @Field("rentTime") int rentTime, @Field("shopId") long shopId,
            @Field("shopName") String shopName, @Field("category") long category, @Field("bookTime") long bookTime,
            @Field("passengerId") long passengerId, @Field("passengerName") String passengerName,
            @Field("passengerPhone") String passengerPhone, @Field("passengerPhoneUse") String passengerPhoneUse,
            @Field("companyId") long companyId, @Field("companyName") String companyName,
            @Field("gasFee") double gasFee, @Field("noDeductible") double noDeductible,
            @Field("driverFee") double driverFee, @Field("safetySeatFee") double safetySeatFee,
            @Field("insurance") double insurance, @Field("remoteBackFee") double remoteBackFee,
            @Field("gpsFee") double gpsFee, @Field("peccancyFee") double peccancyFee, @Field("memo") String memo,
            @Field("rentFee") double rentFee, @Field("totalFee") double totalFee, @Field("startLng") double startLng,
            @Field("startLat") double startLat, @Field("endLng") double endLng, @Field("endLat") double endLat,
            @Field("startAddress") String startAddress, @Field("endAddress") String endAddress,
            @Field("vehicle") String vehicle, @Field("takeCarFee") double takeCarFee,
            @Field("backCarFee") double backCarFee, @Field("takeCarDis") double takeCarDis,
            @Field("backCarDis") double backCarDis, @Field("counterFee") double counterFee,
            @Field("payType") String payType, @Field("appKey") String appKey);

    /**
     * Sends only appKey and returns the fee settings as one RentConfig.
     */
    @FormUrlEncoded
    @POST("api/rent/getRentConfig")
    Observable<HttpResult<RentConfig>> getRentConfig(@Field("appKey") String appKey);

    /**
     * Finds by coordinates and city name; data is a single RentStore, not a page.
     */
    @FormUrlEncoded
    @POST("api/rent/queryNearShop")
    Observable<HttpResult<RentStore>> queryNearShop(@Field("latitude") double latitude,
            @Field("longitude") double longitude, @Field("cityName") String cityName, @Field("appKey") String appKey);

    /**
     * Paged orders for a phone and user id; the page size field here is named pageLine, not rows
     * as in queryRentCar.
     */
    @FormUrlEncoded
    @POST("api/rent/queryRentOrders")
    Observable<HttpResult<Page<RentOrder>>> queryRentOrders(@Field("phone") String phone,
            @Field("userId") long userId, @Field("page") int page, @Field("pageLine") int pageLine,
            @Field("appKey") String appKey);

    /**
     * Cancels by order id; the data is untyped, so success shows only in the envelope code.
     */
    @FormUrlEncoded
    @POST("api/rent/cancelRentOrder")
    Observable<HttpResult<Object>> cancelRentOrder(@Field("rentOrderId") long rentOrderId,
            @Field("appKey") String appKey);

    /**
     * Takes an order id and returns one RentStore.
     */
    @FormUrlEncoded
    @POST("api/rent/queryPhone")
    Observable<HttpResult<RentStore>> queryPhone(@Field("rentOrderId") long rentOrderId,
            @Field("appKey") String appKey);

    /**
     * The argument order here is appKey first, then the order id.
     */
    @FormUrlEncoded
    @POST("api/rent/queryRentOrderById")
    Observable<HttpResult<RentOrder>> queryRentOrderById(@Field("appKey") String appKey,
            @Field("rentOrderId") long rentOrderId);

    /**
     * isGood goes as a double together with the free-text evaluate.
     */
    @FormUrlEncoded
    @POST("api/rent/rateRentOrder")
    Observable<HttpResult<Object>> rateRentOrder(@Field("rentOrderId") long rentOrderId,
            @Field("isGood") double isGood, @Field("evaluate") String evaluate, @Field("appKey") String appKey);

    /**
     * appKey comes first, then passengerId; the data is a plain list, not a page.
     */
    @FormUrlEncoded
    @POST("api/rent/queryRegulationsRecords")
    Observable<HttpResult<List<RentRecord>>> queryRegulationsRecords(@Field("appKey") String appKey,
            @Field("passengerId") long passengerId);

    /**
     * pid is an int here, while queryRentScreen takes a long pid.
     */
    @FormUrlEncoded
    @POST("api/rent/selectCategoryByPid")
    Observable<HttpResult<List<Rule>>> selectCategoryByPid(@Field("pid") int pid, @Field("appKey") String appKey);

    /**
     * Sends only appKey; the data is a list of RentProperty.
     */
    @FormUrlEncoded
    @POST("api/rent/queryAllProperty")
    Observable<HttpResult<List<RentProperty>>> queryAllProperty(@Field("appKey") String appKey);

    /**
     * appKey first, then a long pid; returns a list of RentScreen.
     */
    @FormUrlEncoded
    @POST("api/rent/queryRentScreen")
    Observable<HttpResult<List<RentScreen>>> queryRentScreen(@Field("appKey") String appKey, @Field("pid") long pid);

    /**
     * Shops for a city near the coordinates come back as a Page, though no page number or size is
     * sent.
     */
    @FormUrlEncoded
    @POST("api/rent/queryRentShops")
    Observable<HttpResult<Page<RentStore>>> queryRentShops(@Field("city") String city,
            @Field("latitude") double latitude, @Field("longitude") double longitude, @Field("appKey") String appKey);
}
