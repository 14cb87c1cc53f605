package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.quaranor.jobswork.UI.personal.LoginActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in runs in this JVM and OkGo's setting points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty(OkGo.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
        server.reset();
        // ButterKnife takes no click until the main looper has run once since the last one: a test may end right after one
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // a new process of the app has a new LocalBroadcastManager: no receiver of an earlier test's screens is left
            java.lang.reflect.Field local = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            local.setAccessible(true);
            local.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // each test starts as a new process of the app does: the screens' static refresh flags down
        PersonalMainActivity.isRefresh = PersonalMainActivity.isReceiveRefresh = PersonalMainActivity.isRefreshPersonalCenter = PersonalMainActivity.isRefreshPushData = false;
        CompanyMainActivity.isRefresh = CompanyMainActivity.isGetApplylist = CompanyMainActivity.isRefreshCompanyCenter = false;
        com.quaranor.jobswork.UI.company.my.invoice.InvoiceManageActivity.isApplyRefresh = com.quaranor.jobswork.UI.company.my.invoice.InvoiceManageActivity.isAlreadyRefresh = false;
        com.quaranor.jobswork.UI.companyFragment.CompanyMessageNotifyFragment.isReFresh = com.quaranor.jobswork.UI.companyFragment.SomeBobyReceiveOrderFragment.isReFresh = false;
    }

    private static int inFlight() {
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount()
                + OkGo.getInstance().getOkHttpClient().dispatcher().queuedCallsCount();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (inFlight() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (inFlight() == 0) return;
            }
            if (System.currentTimeMillis() > end) fail("requests still running");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Sends one backend call to the stand-in as the app would, for a test's setup or check: "k1", v1, "k2", v2, ... */
    protected static JsonObject api(String requestId, Object... fields) {
        JsonObject body = new JsonObject();
        body.addProperty("request_id", requestId);
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        }
        try {
            okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + server.port() + "/ApiService/ApiMain?userType=1")
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()).execute();
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a personal account with the SMS code that the stand-in made. */
    protected static void register(String phone, String password) {
        api("get_smscode", "PhoneNum", phone, "SendType", "1");
        api("register", "UserName", phone, "UserPwd", password, "Code", server.lastSmsCode(phone), "UserType", 1);
    }

    /** Registers the account and logs it in through LoginActivity, as a user does. */
    protected static void loginNew(String phone, String password) {
        register(phone, password);
        login(phone, password);
    }

    /** The app's launcher entry with this label, found and started as a phone's launcher does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> launch(int label) {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo r : pm.queryIntentActivities(main, 0)) {
            if (r.loadLabel(pm).toString().equals(RuntimeEnvironment.getApplication().getString(label))) {
                try {
                    return Robolectric.buildActivity((Class<T>) Class.forName(r.activityInfo.name), new Intent(main).setClassName(r.activityInfo.packageName, r.activityInfo.name));
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new AssertionError("no launcher entry " + RuntimeEnvironment.getApplication().getString(label));
    }

    /** Logs an existing account in through LoginActivity, as a user does. */
    protected static void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mEdit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.mEdit_password)).setText(password);
        login.findViewById(R.id.mButton_login).performClick();
        settle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(View v) {
        v.performClick();
        settle();
    }

    /** Clicks the view, waits for the requests it sent; the latest toast. */
    protected static String click(Activity a, int id) {
        click(a.findViewById(id));
        return toast();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static View item(Activity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.mRecycle_view)).findViewHolderForAdapterPosition(position).itemView;
    }
}
