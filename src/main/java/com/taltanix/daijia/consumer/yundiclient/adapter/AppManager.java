/*
 * Keeps one stack of activities for the whole process. addActivity pushes, removeActivity takes an
 * activity out wherever it sits, and currentActivity returns the most recently added one still
 * present, or null when the stack is empty.
 */
package com.taltanix.daijia.consumer.yundiclient.adapter;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's stack of open activities.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
