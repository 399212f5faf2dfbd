/*
 * Fetches one order by id with OkHttp and reports the outcome on the main thread through
 * ApiCallbackJson1. findOne queues the request, and the network callback parses the body as a JSON
 * object off the main thread. It then posts to a main-looper Handler, which calls exactly one
 * callback method: connErr on a transport failure, doSuccess with the data member when code is 0,
 * and doError with message otherwise.
 */
package com.taltanix.daijia.consumer.yundiclient.app;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Api {
    private static final Api instance = new Api();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Api getInstance() {
        return instance;
    }

    public interface ApiCallbackJson1 {
        void doSuccess(JsonElement data);

        void doError(String err);

        void connErr();
    }

    public void findOne(String urlHost, long orderId, final ApiCallbackJson1 callback) {
        // The id is appended straight onto urlHost, so urlHost must already end with the query
        // separator; a host ending in '?' and id 42 gives '...?orderId=42'.
        Request request = new Request.Builder().url(urlHost + "orderId=" + orderId).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.connErr();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (json.get("code").getAsInt() == 0) {
                            callback.doSuccess(json.get("data"));
                        } else {
                            callback.doError(json.get("message").getAsString());
                        }
                    }
                });
            }
        });
    }
}
