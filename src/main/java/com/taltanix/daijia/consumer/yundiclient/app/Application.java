/*
 * Stores the application instance in a static in onCreate, so getContext returns null until the
 * application has been created.
 */
package com.taltanix.daijia.consumer.yundiclient.app;

import android.content.Context;

public class Application extends android.app.Application {
    private static Application context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
