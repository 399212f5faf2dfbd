/*
 * Records the running application in a static on creation, so me() is null before onCreate runs,
 * and hands out its private preferences under one fixed file name.
 */
package com.taltanix.daijia.consumer.yundiclient.app;

import android.content.Context;
import android.content.SharedPreferences;

public class App extends Application {
    private static App me;

    @Override
    public void onCreate() {
        super.onCreate();
        me = this;
    }

    public static App me() {
        return me;
    }

    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("em", Context.MODE_PRIVATE);
    }
}
