/*
 * Runs once when the app process starts, before any activity. It reads the device's Android ID
 * into a shared static field, then sets up the utility library, the OkGo HTTP client and the Getui
 * push service together with its intent service.
 */
package com.quaranor.jobswork;

import android.app.Application;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.quaranor.jobswork.Service.GetuiPushService;
import com.quaranor.jobswork.Service.IntentService;

public class MyApplication extends Application {
    // 设备标识，登录和注册时上传
    public static String AndroidID = "";

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Utils.init(this);
        OkGo.getInstance().init(this);
        // 个推推送
        PushManager.getInstance().initialize(this, GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this, IntentService.class);
    }
}
