package com.ipaynow.wechatpay.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Stand-in for the ipaynow WeChat-pay plugin (com.ipaynow.wechatpay.plugin, not served). It pays
 * nothing: pay answers the call-result activity, posted to the main thread, with
 * onActivityResult(0, 1, data), data holding respCode "02" (the user cancelled), unless a test's
 * own call set another answer with setNextResult.
 */
public class WechatPayPlugin {
    private static final WechatPayPlugin INSTANCE = new WechatPayPlugin();

    private static String nextRespCode;
    private static String nextRespMsg;

    private Activity callResultActivity;

    public static WechatPayPlugin getInstance() {
        return INSTANCE;
    }

    /** For tests: the answer of the next pay ("00" paid, "01" failed, "02" cancelled, "03" unknown). */
    public static synchronized void setNextResult(String respCode, String respMsg) {
        nextRespCode = respCode;
        nextRespMsg = respMsg;
    }

    public void init(Context context) {
    }

    public WechatPayPlugin setCallResultActivity(Activity activity) {
        callResultActivity = activity;
        return this;
    }

    public WechatPayPlugin setShowConfirmDialog(boolean show) {
        return this;
    }

    public void pay(String payParams) {
        Intent data = new Intent();
        synchronized (WechatPayPlugin.class) {
            data.putExtra("respCode", nextRespCode != null ? nextRespCode : "02");
            data.putExtra("respMsg", nextRespCode != null ? nextRespMsg : "用户取消");
            nextRespCode = null;
            nextRespMsg = null;
        }
        Activity activity = callResultActivity;
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, 0, 1, data));
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
