/*
 * Screen operations a view exposes: show and hide loading, show a message, close itself.
 */
package com.taltanix.daijia.consumer.yundiclient.viewInterface;

import android.content.Context;

public interface BaseViewInterface {
    void showLoading(Context context);

    void hideLoading(Context context);

    void showMessage(Context context, String msg);

    void finishActivity();
}
