/*
 * Robolectric run that starts a local RentalBackend, points the rental API at it and saves that
 * backend's user as signed in. It then launches whatever activity the package declares as launcher
 * and prints each row of its order list.
 */
package com.taltanix.daijia.consumer.yundiclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taltanix.daijia.consumer.yundiclient.app.App;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.RentalBackend;

/**
 * The start: does the host's part (the rental backend's stand-in, the signed-in user), launches
 * the launcher activity and prints the rows that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        RentalBackend backend = new RentalBackend();
        // This must come before launch, because Api.getInstance builds its client from HOST and
        // rebuilds only when HOST differs.
        Api.HOST = backend.url();
        JsonObject user = backend.user();
        // The phone and userId keys match the ones MyOrderActivity's onRefresh reads; commit
        // writes synchronously, so the values are in place before launch.
        App.me().getSharedPreferences().edit().putBoolean("login", true).putString("phone", user.get("phone").getAsString())
                .putLong("userId", user.get("id").getAsLong()).commit();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() drives the activity through create, start and resume, so onCreate has already
        // queued the order request.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.order_list);
        // Idles the main looper for up to ten seconds until at least one row shows; if none
        // arrives, the count printed is zero.
        Await.rows(list, 1);
        System.out.println(activity.getClass().getSimpleName() + ": " + list.getCount() + " orders");
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(list.getItemAtPosition(i));
        }
        backend.stop();
    }
}
