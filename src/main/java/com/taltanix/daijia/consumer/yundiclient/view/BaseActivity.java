/*
 * Base class for the app's screens. onCreate adds the activity to the AppManager list and installs
 * a CrashHandler, and onDestroy removes it from that list. Between onStart and onStop it registers
 * seven permission-guarded receivers for push actions, and onStop unregisters the same instances.
 * Each receiver shows an AlertDialog whose button opens an order, payment, review or message
 * screen, chosen by the foreground activity name from Utils.getCurrentActivityName. Four of the
 * order receivers share the alertDialog field, so a new dialog from one of them dismisses the last
 * one they stored. The class also offers a loading HUD, toasts, a preferences file and a
 * runtime-permission helper.
 */
package com.taltanix.daijia.consumer.yundiclient.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taltanix.daijia.consumer.yundiclient.R;
import com.taltanix.daijia.consumer.yundiclient.adapter.AppManager;
import com.taltanix.daijia.consumer.yundiclient.app.Api;
import com.taltanix.daijia.consumer.yundiclient.app.App;
import com.taltanix.daijia.consumer.yundiclient.app.Application;
import com.taltanix.daijia.consumer.yundiclient.data.ShenBuOrder;
import com.github.mrengineer13.snackbar.SnackBar;
import com.taltanix.daijia.consumer.yundiclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.yundiclient.utils.ToastUtil;
import com.taltanix.daijia.consumer.yundiclient.utils.Utils;
import com.taltanix.daijia.consumer.yundiclient.viewInterface.BaseViewInterface;
import com.taltanix.daijia.consumer.yundiclient.widget.ProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Subclasses must call through to onCreate, onStart, onStop and onDestroy. Otherwise the
 * AppManager list and the receiver registration go out of balance.
 */
public class BaseActivity extends FragmentActivity implements BaseViewInterface, SnackBar.OnMessageClickListener {
    /**
     * Progress HUD created lazily on the first showLoading call and reused after that; hideLoading
     * only dismisses it.
     */
    ProgressHUD dialog;
    /**
     * Set in onCreate, so it is null until super.onCreate has run.
     */
    protected Application mApp;
    /**
     * Broadcast actions, each matched by exactly one receiver registered in onStart. A sender must
     * use the same string and hold PUSH_PERMISSION, or the broadcast is not delivered to these
     * receivers.
     */
    public static final String NEW_NOTICE_ARRIVED = "com.taltanix.daijia.consumer.yundiclient.view.activity.NEW_NOTICE_ARRIVED";
    public static final String NEW_ACTIVITY_ARRIVED = "com.taltanix.daijia.consumer.yundiclient.view.activity.NEW_ACTIVITY_ARRIVED";
    public static final String ORDER_ACCEPT = "com.taltanix.daijia.consumer.yundiclient.view.activity.ORDER_ACCEPT";
    public static final String ORDER_ARRIVE = "com.taltanix.daijia.consumer.yundiclient.view.activity.ORDER_ARRIVE";
    public static final String ORDER_CONFIRM = "com.taltanix.daijia.consumer.yundiclient.view.activity.ORDER_CONFIRM";
    public static final String ORDER_CANCEL = "com.taltanix.daijia.consumer.yundiclient.view.activity.ORDER_CANCEL";
    public static final String ORDER_FINISHED = "com.taltanix.daijia.consumer.yundiclient.view.activity.ORDER_FINISHED";
    //只接收持有本应用签名权限的发送方的广播
    public static final String PUSH_PERMISSION = "com.taltanix.daijia.consumer.yundiclient.permission.PUSH";
    /**
     * New instances are created on every onStart. onStop unregisters these exact references, so
     * they must not be reassigned in between.
     */
    protected NewActivityBroadcastReceiver newActivityReceiver;
    protected NewNoticeBroadcastReceiver newNoticeReceiver;
    protected OrderAcceptBroadcastReceiver orderAcceptReceiver;
    protected OrderArriveBroadcastReceiver orderArriveReceiver;
    protected OrderCancelBroadcastReceiver orderCancelBroadcastReceiver;
    protected OrderConfirmBroadcastReceiver orderConfirmBroadcastReceiver;
    protected OrderPayCompleteReceiver orderPayCompleteReceiver;
    /**
     * Last dialog stored by the accept, arrive, confirm and pay-complete receivers. The cancel,
     * new-activity and new-notice dialogs are never stored here, so they are not dismissed when a
     * later push arrives.
     */
    AlertDialog alertDialog;
    /**
     * Filled by the success callback in findOne, with the order type copied from the caller's
     * argument rather than from the JSON.
     */
    private ShenBuOrder mOder;

    /**
     * Holds the last bar built by snackBarShow so that onMessageClick can clear and hide it; it
     * stays null until the first show.
     */
    SnackBar snackBar;
    String message = "";

    /**
     * Builds and shows the bar right away with a 2000 ms duration, passed as a short as the
     * builder requires. Tapping its action comes back to onMessageClick because this activity is
     * the listener.
     */
    public void snackBarShow(String message) {
        snackBar = new SnackBar.Builder(this).withOnClickListener(this).withMessage(message).withStyle(SnackBar.Style.DEFAULT)
                .withBackgroundColorId(R.color.sb__snack_bkgnd).withDuration((short) 2000).show();
    }

    //透明状态栏
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar() {
        // Does nothing below API 21; the TargetApi annotation only silences lint, and this runtime
        // check does the real gating.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // A translucent status bar lets content draw under it. The first child of the content
            // frame is then marked fitsSystemWindows so it gets padding instead of being covered.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            // The child exists only after setContentView. If this is called earlier, the child is
            // null and the padding step is skipped.
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将activity加入app管理列表
        AppManager.getAppManager().addActivity(this);
        // The cast assumes that getContext returns this app's Application subclass; any other type
        // would throw ClassCastException here.
        mApp = (Application) Application.getContext();
        //初始化crashHandler
        new CrashHandler(mApp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //NEW_NOTICE
        newNoticeReceiver = new NewNoticeBroadcastReceiver();
        // Registering with PUSH_PERMISSION and a null handler means onReceive runs on the main
        // thread. That is why each receiver can build and show dialogs directly.
        IntentFilter filterN = new IntentFilter(NEW_NOTICE_ARRIVED);
        registerReceiver(newNoticeReceiver, filterN, PUSH_PERMISSION, null);

        //NEW_ACTIVITY
        newActivityReceiver = new NewActivityBroadcastReceiver();
        IntentFilter filterA = new IntentFilter(NEW_ACTIVITY_ARRIVED);
        registerReceiver(newActivityReceiver, filterA, PUSH_PERMISSION, null);

        //ORDER_ACCEPT
        orderAcceptReceiver = new OrderAcceptBroadcastReceiver();
        IntentFilter filterAccept = new IntentFilter(ORDER_ACCEPT);
        registerReceiver(orderAcceptReceiver, filterAccept, PUSH_PERMISSION, null);

        //ORDER_ARRIVE
        orderArriveReceiver = new OrderArriveBroadcastReceiver();
        IntentFilter filterArrive = new IntentFilter(ORDER_ARRIVE);
        registerReceiver(orderArriveReceiver, filterArrive, PUSH_PERMISSION, null);

        //ORDER_CONFIRM
        orderConfirmBroadcastReceiver = new OrderConfirmBroadcastReceiver();
        IntentFilter filterConfirm = new IntentFilter(ORDER_CONFIRM);
        registerReceiver(orderConfirmBroadcastReceiver, filterConfirm, PUSH_PERMISSION, null);

        //ORDER_CANCEL
        orderCancelBroadcastReceiver = new OrderCancelBroadcastReceiver();
        IntentFilter filterCancel = new IntentFilter(ORDER_CANCEL);
        registerReceiver(orderCancelBroadcastReceiver, filterCancel, PUSH_PERMISSION, null);

        //ORDER_FINISHED
        orderPayCompleteReceiver = new OrderPayCompleteReceiver();
        IntentFilter filterDone = new IntentFilter(ORDER_FINISHED);
        registerReceiver(orderPayCompleteReceiver, filterDone, PUSH_PERMISSION, null);

    }

    /**
     * Maps order types 0 to 3 to their lookup endpoints, and any other type makes no request. The
     * same type is passed on so that findOne can stamp it on the parsed order.
     */
    private void findOnOrder(long orderId, int type) {
        if (type == 0) {
            findOne("http://api.backend.example/api/daijia/findOne?", orderId, type);
        } else if (type == 1) {
            findOne("http://api.backend.example/api/zhuanche/findOne?", orderId, type);
        } else if (type == 2) {
            findOne("http://api.backend.example/api/freight/findByOrderId?", orderId, type);
        } else if (type == 3) {
            findOne("http://api.backend.example/api/errand/v2/orders/findOne?", orderId, type);
        }
    }

    /**
     * Shows the loading HUD and then asks Api for the order. On success Gson turns the returned
     * JSON element into a ShenBuOrder. On a server error or a connection failure it builds a
     * Message with what 15 and the error text as obj, using the localized conn_error string for
     * connection failures.
     */
    private void findOne(String urlHost, long orderId, final int type) {
        showLoading(this);
        Api.getInstance().findOne(urlHost, orderId, new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {
                Gson gson = new Gson();
                mOder = gson.fromJson(data, ShenBuOrder.class);
                // The type is set after parsing because the endpoints are chosen per type and the
                // JSON itself is not relied on to carry it.
                mOder.setType(type);

            }
            @Override
            public void doError(String err) {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = err;

            }
            @Override
            public void connErr() {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = getResources().getString(R.string.conn_error);
            }
        });
    }

    /**
     * Private preferences file named "em". The new-activity and new-notice receivers read the
     * "login" and "isAgreed" flags from it.
     */
    public SharedPreferences getMyPreferences() {
        return getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    /**
     * Returns an editor without committing it; callers must call apply or commit. The SuppressLint
     * annotation only hides the lint warning about that.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferences.Editor getPreferencesEditor() {
        return getMyPreferences().edit();
    }

    //显示加载
    @Override
    public void showLoading(final Context context) {
        // Skipping this when finishing avoids attaching a window to an activity that is being torn
        // down. The context argument is only used the first time, when the HUD is created.
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = ProgressHUD.show(context, getResources().getString(R.string.please_wait), false, true, null);
            } else if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    //取消加载
    @Override
    public void hideLoading(Context context) {
        // The context parameter is unused. The HUD is kept after dismissing, so the next
        // showLoading reuses it.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    //建议在子类中调用toast的地方，都使用此方法
    @Override
    public void showMessage(Context context, String msg) {
        ToastUtil.showMessage(context, msg);
    }

    //注意 children类中尽量用此代替finish方法
    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onMessageClick(Parcelable token) {
        // Guards the case where the bar was never shown, since the field stays null until
        // snackBarShow runs.
        if (snackBar != null) {
            snackBar.clear();
            snackBar.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        //注销广播
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(newActivityReceiver);
        unregisterReceiver(orderAcceptReceiver);
        unregisterReceiver(orderArriveReceiver);
        unregisterReceiver(orderConfirmBroadcastReceiver);
        unregisterReceiver(orderCancelBroadcastReceiver);
        unregisterReceiver(orderPayCompleteReceiver);
    }

    //activity的销毁和移除
    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the AppManager list no longer holds an activity that
        // is being destroyed.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The public signature with a single View parameter lets layouts bind a back button to it
     * through android:onClick.
     */
    public void backAction(View view) {
        finish();
    }

    /**
     * Run by myCheckPermission only when every requested permission is already granted at the time
     * of the check. Grants made later arrive through onRequestPermissionsResult with the
     * requestCode instead.
     */
    public interface PermissionCallback {
        void perAccept();
    }

    //6.x动态权限
    @TargetApi(Build.VERSION_CODES.M)
    protected void myCheckPermission(final String[] permission, String shouldShowStr, String refuseStr, final int requestCode, View rootView, PermissionCallback callback) {
        //判断权限是否获取 只要有一个没有获取不用执行
        boolean allGranted = true;
        // ANDs the grant result of every permission. For example, with two permissions where the
        // first is granted and the second is denied, allGranted ends false. With an empty array it
        // stays true and the callback runs.
        int perResult[] = new int[permission.length];
        for (int i = 0; i < permission.length; i++) {
            perResult[i] = ContextCompat.checkSelfPermission(this, permission[i]);
            allGranted &= (PackageManager.PERMISSION_GRANTED == perResult[i]);
        }

        if (allGranted) {   //如果权限获取,执行方法
            callback.perAccept();
        } else {    //如果没有权限
            // Only the first permission's rationale flag is checked, so the order of the array
            // decides which permission drives the prompt shown.
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permission[0]);
            Log.e("shouldShow", shouldShow + "");
            //如果shouldShow="true" 那么说明用户没有点击”不在提示“按钮
            if (shouldShow) {
                // The rationale case shows shouldShowStr with a confirm action that asks for all
                // the permissions again.
                Snackbar.make(rootView, shouldShowStr, Snackbar.LENGTH_LONG).setAction(R.string.ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(BaseActivity.this, permission, requestCode);
                    }
                }).show();

            } else {
                // Uses App.me()'s preferences, not the "em" file. The key is made per request
                // code: for example, requestCode 3 gives "notFirstLocPer3".
                SharedPreferences sp = App.me().getSharedPreferences();
                final SharedPreferences.Editor editor = sp.edit();
                boolean isFirstShow = sp.getBoolean("notFirstLocPer" + requestCode, false);

                // A false rationale flag happens both before the first request and after the user
                // has blocked future prompts. The stored flag tells them apart: once it is set,
                // the user is sent to the app settings instead of being asked again.
                if (isFirstShow) {
                    Snackbar.make(rootView, refuseStr, Snackbar.LENGTH_LONG).setAction(R.string.ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PackageManager packageManager = getPackageManager();
                            String packName = "";
                            try {
                                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                                packName = packageInfo.packageName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // The "package:" URI opens this app's own page in system settings,
                            // where the permissions can be changed by hand.
                            final Uri packageURI = Uri.parse("package:" + packName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    }).show();
                } else {
                    // First request for this code: ask straight away and store the flag so that a
                    // later denial without rationale takes the settings branch. This is the API 23
                    // Activity method, which is why the method carries TargetApi(M).
                    requestPermissions(permission, requestCode);
                    editor.putBoolean("notFirstLocPer" + requestCode, true);
                    editor.apply();
                }
            }
        }
    }

    //订单接受
    class OrderAcceptBroadcastReceiver extends BroadcastReceiver {

        /**
         * Order accepted: replaces any stored dialog and reads orderId and orderType, both
         * defaulting to 0 when missing. The confirm button opens OrderDetailRunning for that
         * order.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null)
                alertDialog.dismiss();
            final Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The foreground activity is matched by its fully qualified class name, so
                    // renaming or moving OrderDetailRunning silently sends every case to the else
                    // branch.
                    if (Utils.getCurrentActivityName(context).equals("com.taltanix.daijia.consumer.yundiclient.view.OrderDetailRunning")) {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderId);
                        orderAcceptIntent.putExtra("orderType", type);
                        // When the running-order screen is already in front, this activity is
                        // finished and a fresh one is started with the new extras. A finishing
                        // activity can still start another one.
                        finish();
                        startActivity(orderAcceptIntent);
                    } else {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderId);
                        orderAcceptIntent.putExtra("orderType", type);
                        startActivity(orderAcceptIntent);
                    }
                }
            });
            alertDialog = builder.show();
        }
    }

    //订单到达
    class OrderArriveBroadcastReceiver extends BroadcastReceiver {

        /**
         * Order arrival: same flow as the accept receiver with the branches swapped. It opens
         * OrderDetailRunning, and finishes this activity first when that screen is in front.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null)
                alertDialog.dismiss();
            final Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (!Utils.getCurrentActivityName(context).equals("com.taltanix.daijia.consumer.yundiclient.view.OrderDetailRunning")) {
                        Intent orderArriveIntent = new Intent();
                        orderArriveIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderArriveIntent.putExtra("orderId", orderId);
                        orderArriveIntent.putExtra("orderType", type);
                        startActivity(orderArriveIntent);
                    } else {
                        Intent orderArriveIntent = new Intent();
                        orderArriveIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderArriveIntent.putExtra("orderId", orderId);
                        orderArriveIntent.putExtra("orderType", type);
                        finish();
                        startActivity(orderArriveIntent);

                    }
                }
            });
            alertDialog = builder.show();
        }
    }

    //订单确定结束
    class OrderConfirmBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Order confirmation: the dialog cannot be dismissed by back or an outside tap, so the
            // user must pick one of its two buttons.
            if (alertDialog != null)
                alertDialog.dismiss();
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final long orderId = intent.getLongExtra("orderId", 0l);
            final int orderType = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String className = Utils.getCurrentActivityName(context);
                    // The two checks are independent. With OrderDetailRunning in front, PostPaid
                    // is started and this activity is finished; with PostPaid in front, nothing is
                    // started.
                    if (!className.equals("com.taltanix.daijia.consumer.yundiclient.view.PostPaid")) {
                        Intent intent = new Intent(context, PostPaid.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderType", orderType);
                        startActivity(intent);
                    }
                    if (className.equals("com.taltanix.daijia.consumer.yundiclient.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    String currentActivity = Utils.getCurrentActivityName(context);
                    // Cancel only closes the running-order screen. Any other foreground screen
                    // stays as it is.
                    if (currentActivity.equals("com.taltanix.daijia.consumer.yundiclient.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });
            alertDialog = builder.show();
        }
    }

    //订单取消
    class OrderCancelBroadcastReceiver extends BroadcastReceiver {

        /**
         * Order cancelled: reads a serviceType string instead of an order id. It neither dismisses
         * nor stores alertDialog, so this dialog can sit beside an order dialog.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final String serviceType = intent.getStringExtra("serviceType");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String className = Utils.getCurrentActivityName(context);
                    // The refresh-or-start choice uses the type of the activity that owns this
                    // receiver, while the finish check below uses the foreground activity name.
                    if (!(BaseActivity.this instanceof MyOrderActivity)) {
                        final Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("serviceType", serviceType);
                        startActivity(intent);
                    } else {
                        ((MyOrderActivity) BaseActivity.this).onRefresh();
                    }
                    if (className.equals("com.taltanix.daijia.consumer.yundiclient.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            // The returned dialog is not kept, so no later push closes it; only its own buttons
            // do, because it is not cancelable.
            builder.show();
        }
    }

    /**
     * Payment finished: opens OrderDetailReview for the order unless the foreground screen is
     * already the review or the PostPaid screen.
     */
    class OrderPayCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String className = Utils.getCurrentActivityName(context);
                    if (!className.equals("com.taltanix.daijia.consumer.yundiclient.view.OrderDetailReview") && !className.equals("com.taltanix.daijia.consumer.yundiclient.view.PostPaid")) {
                        Intent intent = new Intent();
                        intent.setClass(BaseActivity.this, OrderDetailReview.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderType", type);
                        startActivity(intent);
                    }
                }
            });
            alertDialog = builder.show();
        }
    }


    //最新活动广播
    class NewActivityBroadcastReceiver extends BroadcastReceiver {
        /**
         * New promotion: the dialog's button gates navigation on the "em" flags. If the user has
         * not agreed, it opens AgreementActivity. If the user has agreed but is not logged in, it
         * opens LoginActivity. Otherwise it opens MessageNotifiActionActivity with "message" set
         * to false.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences sp = getMyPreferences();
                    boolean hasLogin = sp.getBoolean("login", false);
                    boolean isAgree = sp.getBoolean("isAgreed", false);
                    if (isAgree) {
                        if (hasLogin) {
                            Intent intent1 = new Intent();
                            intent1.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            intent1.putExtra("message", false);
                            startActivity(intent1);
                        } else {
                            Intent intent2 = new Intent();
                            intent2.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(intent2);
                        }
                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }

    //最新通知广播
    class NewNoticeBroadcastReceiver extends BroadcastReceiver {
        /**
         * Same gate as the promotion receiver, but it passes "message" as true, so the same screen
         * can tell a notice from a promotion.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences sp = getMyPreferences();
                    boolean hasLogin = sp.getBoolean("login", false);
                    boolean isAgree = sp.getBoolean("isAgreed", false);
                    if (isAgree) {
                        if (hasLogin) {
                            Intent intent1 = new Intent();
                            intent1.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            intent1.putExtra("message", true);
                            startActivity(intent1);
                        } else {
                            Intent intent2 = new Intent();
                            intent2.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(intent2);
                        }
                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }
}
