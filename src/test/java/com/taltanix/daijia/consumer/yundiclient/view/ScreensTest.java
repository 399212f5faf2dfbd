/*
 * Runs the app's screens under Robolectric against a RentalBackend created for each test, with
 * preferences saying the user is signed in as id 7 with phone 13800000007. setUp points Api.HOST
 * at that server before building MyOrderActivity, so the orders the activity loads come from
 * there, and each test starts from a list of two rows. Pushes are broadcasts built by push and
 * delivered by okOn, which checks the dialog they raise, presses OK and returns the screen that
 * starts. The remaining tests cover the loading HUD, toast, two kinds of snackbar, permission
 * prompts, the status bar, the activity stack and the crash log.
 */
package com.taltanix.daijia.consumer.yundiclient.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltanix.daijia.consumer.yundiclient.Await;
import com.taltanix.daijia.consumer.yundiclient.R;
import com.taltanix.daijia.consumer.yundiclient.adapter.AppManager;
import com.taltanix.daijia.consumer.yundiclient.app.App;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.EModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.RentalBackend;

/**
 * BaseActivity's pushes, HUD, messages and permissions on the app's own screens, signed in as
 * the backend's seed user.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private RentalBackend backend;
    private ActivityController<MyOrderActivity> controller;
    private MyOrderActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = new RentalBackend();
        // Api.HOST is static, so it must be set before buildActivity; otherwise the requests made
        // while the activity is set up would go to whatever host it held before, such as an
        // earlier test's stopped server.
        Api.HOST = backend.url();
        // commit writes synchronously, so the values are in place before the activity is built;
        // the phone and id must match the stored orders, because the backend lists only orders
        // whose passengerId and passengerPhone both equal the request's.
        App.me().getSharedPreferences().edit().putBoolean("login", true).putString("phone", "13800000007")
                .putLong("userId", 7).commit();
        controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        activity = controller.get();
        list = (ListView) activity.findViewById(R.id.order_list);
        Await.rows(list, 2);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void launcherListsTheOrdersAndRefreshShowsANewOne() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MyOrderActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(2, list.getCount());
        assertTrue(list.getItemAtPosition(0).toString().startsWith("100  大众朗逸"));
        RentParameter order = new RentParameter();
        // shopId must name a shop the backend holds; an unknown id makes it answer code 1 with a
        // not-found message instead of an order.
        order.shopId = 1;
        order.passengerId = 7;
        order.passengerPhone = "13800000007";
        order.vehicle = "大众途观";
        // The order is created through EModel, not through the screen, so the list only learns of
        // it when onRefresh queries again.
        Await.items(new EModel().createRentOrder(order));
        activity.onRefresh();
        // The backend appends new orders after the stored ones and pages them in that order, so
        // the new order is the third row, at position 2.
        Await.rows(list, 3);
        assertTrue(list.getItemAtPosition(2).toString().contains("大众途观"));
    }

    @Test
    public void orderPushesLeadToTheirScreens() throws Exception {
        Object[][] pushes = {{BaseActivity.ORDER_ACCEPT, OrderDetailRunning.class},
                {BaseActivity.ORDER_ARRIVE, OrderDetailRunning.class}, {BaseActivity.ORDER_CONFIRM, PostPaid.class},
                {BaseActivity.ORDER_FINISHED, OrderDetailReview.class}};
        PackageInfo otherApp = new PackageInfo();
        otherApp.packageName = "com.example.other";
        shadowOf(activity.getPackageManager()).installPackage(otherApp);
        Context otherSender = activity.createPackageContext(otherApp.packageName, 0);
        // Taken before sending, so the identity check after the broadcasts shows that none of the
        // pushes from the other package raised a dialog; it may be null if nothing was shown yet.
        Dialog shown = ShadowDialog.getLatestDialog();
        for (Object[] push : pushes) {
            otherSender.sendBroadcast(push((String) push[0]));
        }
        shadowOf(getMainLooper()).idle();
        assertSame(shown, ShadowDialog.getLatestDialog());
        for (Object[] push : pushes) {
            Intent next = okOn(activity, push((String) push[0]));
            assertEquals(((Class<?>) push[1]).getName(), next.getComponent().getClassName());
            assertEquals(101L, next.getLongExtra("orderId", 0));
            assertEquals(2, next.getIntExtra("orderType", 0));
        }
        ((ArrayAdapter<?>) list.getAdapter()).clear();
        // On the order list a cancel push starts no screen, so okOn returns null; the list is
        // expected to fill again with the two stored orders.
        assertNull(okOn(activity, push(BaseActivity.ORDER_CANCEL)));
        Await.rows(list, 2);
        assertEquals(2, list.getCount());

        // Takes the order list out of the resumed state before the cancel push reaches a detail
        // screen, where OK is expected to lead back to MyOrderActivity with the push's
        // serviceType.
        controller.pause().stop();
        Intent next = okOn(Robolectric.buildActivity(OrderDetailRunning.class).setup().get(), push(BaseActivity.ORDER_CANCEL));
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zuche", next.getStringExtra("serviceType"));
    }

    @Test
    public void newsAndNoticesLeadByAgreementAndSignIn() {
        SharedPreferences.Editor preferences = activity.getPreferencesEditor();
        // With isAgreed false the agreement screen opens even though setUp left login true, so
        // agreement is checked before sign-in.
        preferences.putBoolean("isAgreed", false).commit();
        assertEquals(AgreementActivity.class.getName(), okOn(activity, push(BaseActivity.NEW_NOTICE_ARRIVED)).getComponent().getClassName());
        preferences.putBoolean("isAgreed", true).putBoolean("login", false).commit();
        assertEquals(LoginActivity.class.getName(), okOn(activity, push(BaseActivity.NEW_ACTIVITY_ARRIVED)).getComponent().getClassName());
        preferences.putBoolean("login", true).commit();
        Intent notice = okOn(activity, push(BaseActivity.NEW_NOTICE_ARRIVED));
        assertEquals(MessageNotifiActionActivity.class.getName(), notice.getComponent().getClassName());
        // The started intent carries a boolean "message" extra that tells a notice (true) from an
        // activity (false); it is not the push's text extra of that name.
        assertTrue(notice.getBooleanExtra("message", false));
        // The default here is true, so a false result proves the extra was set rather than absent.
        assertFalse(okOn(activity, push(BaseActivity.NEW_ACTIVITY_ARRIVED)).getBooleanExtra("message", true));
    }

    @Test
    public void loadingToastAndSnackBar() {
        activity.showLoading(activity);
        assertTrue(activity.dialog.isShowing());
        // The HUD layout is the first child of the dialog's content view, and its second child is
        // the text view.
        ViewGroup hud = (ViewGroup) ((ViewGroup) activity.dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.please_wait), ((TextView) hud.getChildAt(1)).getText().toString());
        activity.hideLoading(activity);
        assertFalse(activity.dialog.isShowing());

        activity.showMessage(activity, "已取消");
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());

        // This snackbar comes from the mrengineer13 library, so its views are found by that
        // library's ids; idle() runs the posted work that shows it.
        activity.snackBarShow("已复制");
        shadowOf(getMainLooper()).idle();
        View container = activity.findViewById(com.github.mrengineer13.snackbar.R.id.snackContainer);
        TextView message = (TextView) activity.findViewById(com.github.mrengineer13.snackbar.R.id.snackMessage);
        assertEquals("已复制", message.getText().toString());
        assertEquals(View.VISIBLE, container.getVisibility());
        // Advancing the looper clock three seconds is expected to be enough for the snackbar to
        // hide itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void permissionsAreCheckedRequestedAndSentToSettings() {
        String[] camera = {Manifest.permission.CAMERA};
        // A one-element array, because the anonymous callback cannot assign a captured local but
        // can change an element of it.
        final int[] accepted = {0};
        BaseActivity.PermissionCallback callback = new BaseActivity.PermissionCallback() {
            @Override
            public void perAccept() {
                accepted[0]++;
            }
        };
        View root = activity.findViewById(android.R.id.content);
        // No grant, no rationale and no earlier call with code 7: the permission is requested with
        // that code and notFirstLocPer7 is stored, the key ending in the request code.
        activity.myCheckPermission(camera, "需要相机权限", "请在设置中开启相机权限", 7, root, callback);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(App.me().getSharedPreferences().getBoolean("notFirstLocPer7", false));

        // Same code again: notFirstLocPer7 is now set and no rationale is due, so a snackbar with
        // the settings text appears instead, and its action opens this app's details page in
        // Settings.
        activity.myCheckPermission(camera, "需要相机权限", "请在设置中开启相机权限", 7, root, callback);
        clickSnackbarAction("请在设置中开启相机权限");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // Once a rationale should be shown, the snackbar carries the rationale text and its action
        // requests again, here with code 8, while the callback stays uncalled.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.myCheckPermission(camera, "需要相机权限", "请在设置中开启相机权限", 8, root, callback);
        clickSnackbarAction("需要相机权限");
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, accepted[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.myCheckPermission(camera, "需要相机权限", "请在设置中开启相机权限", 8, root, callback);
        assertEquals(1, accepted[0]);
    }

    @Test
    public void statusBarBackStackAndCrashLog() throws Exception {
        activity.setStateBar();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        ActivityController<PostPaid> postPaid = Robolectric.buildActivity(PostPaid.class).setup();
        assertSame(postPaid.get(), AppManager.getAppManager().currentActivity());
        postPaid.get().backAction(null);
        assertTrue(postPaid.get().isFinishing());
        // The stack is checked after destroy, not after backAction; finishing alone is only shown
        // to set isFinishing.
        postPaid.destroy();
        assertSame(activity, AppManager.getAppManager().currentActivity());

        // The exception escapes run() to the default uncaught-exception handler; join waits for
        // the thread to end, and the assertion expects crash.log under getFilesDir() to hold the
        // message by then.
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("测试崩溃");
            }
        });
        crashing.start();
        crashing.join();
        File log = new File(activity.getFilesDir(), "crash.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("测试崩溃"));
    }

    /**
     * orderId is put as a long and orderType as an int; reading a Bundle value with getLongExtra
     * or getIntExtra when it holds the other type gives the default, so these types matter
     * wherever the extras are read.
     */
    private static Intent push(String action) {
        return new Intent(action).putExtra("title", "订单通知").putExtra("message", "您的订单有新进展").putExtra("orderId", 101L)
                .putExtra("orderType", 2).putExtra("serviceType", "zuche");
    }

    /** Delivers the push, checks its dialog, presses OK and answers the screen that it starts. */
    private static Intent okOn(Activity screen, Intent push) {
        // Sent from the screen's own Context; idle() runs the receiver so its dialog exists before
        // it is fetched.
        screen.sendBroadcast(push);
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("订单通知", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("您的订单有新进展", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Answers null when the OK press started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Uses the design-library snackbar's ids, unlike the mrengineer13 one; checks the text before
     * clicking the action, then advances the clock a second so work posted by the click runs
     * before the caller checks its effects.
     */
    private void clickSnackbarAction(String text) {
        shadowOf(getMainLooper()).idle();
        TextView message = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(text, message.getText().toString());
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
