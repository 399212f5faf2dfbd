/*
 * Returns the fully qualified class name of the activity last added to AppManager's stack, or an
 * empty string when none is there.
 */
package com.taltanix.daijia.consumer.yundiclient.utils;

import android.app.Activity;
import android.content.Context;

import com.taltanix.daijia.consumer.yundiclient.adapter.AppManager;

public class Utils {
    public static String getCurrentActivityName(Context context) {
        Activity activity = AppManager.getAppManager().currentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }
}
