/*
 * Builds one Retrofit client for the rental services, with Gson converting bodies and RxJava
 * adapting calls to observables, and caches it as a singleton tied to HOST.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The rental backend's services, on HOST.
 */
public class Api {
    /** The rental backend's base URL, a setting. */
    public static String HOST = "http://api.backend.example/";
    private static Api instance;
    private final String host;
    public final ZuCheService zuCheService;
    public final PayService payService;
    public final PhotoService photoService;

    private Api(String host) {
        this.host = host;
        Retrofit retrofit = new Retrofit.Builder().baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        zuCheService = retrofit.create(ZuCheService.class);
        payService = retrofit.create(PayService.class);
        photoService = retrofit.create(PhotoService.class);
    }

    public static synchronized Api getInstance() {
        // A cached instance is rebuilt whenever HOST has changed since it was made, so setting
        // HOST before the next getInstance call redirects the services it returns; callers still
        // holding the old instance keep the old host.
        if (instance == null || !instance.host.equals(HOST)) {
            instance = new Api(HOST);
        }
        return instance;
    }
}
