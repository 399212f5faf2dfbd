/*
 * Loading dialog built in code rather than from a layout resource. show creates the dialog and
 * gives it a LinearLayout, horizontal by default, holding a spinner followed by the message text.
 * It applies the cancel settings, displays the dialog and returns it so the caller can dismiss it
 * later.
 */
package com.taltanix.daijia.consumer.yundiclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog: a spinner and its message.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                   OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        LinearLayout layout = new LinearLayout(context);
        // setPadding takes raw pixels, so this is 40 px on each side whatever the screen density.
        layout.setPadding(40, 40, 40, 40);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(indeterminate);
        layout.addView(spinner);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
