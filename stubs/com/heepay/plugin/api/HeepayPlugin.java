package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Stand-in for the Heepay payment plugin (com.heepay.plugin, not served). It pays nothing: pay
 * answers the activity, posted to the main thread, with onActivityResult(0, 4128, data), data
 * holding respCode "00" (not paid; the user left), unless a test's own call set another answer
 * with setNextResult.
 */
public class HeepayPlugin {
    private static String nextRespCode;
    private static String nextRespMessage;

    /** For tests: the answer of the next pay ("01" paid, "00" not paid, "-1" failed). */
    public static synchronized void setNextResult(String respCode, String respMessage) {
        nextRespCode = respCode;
        nextRespMessage = respMessage;
    }

    /** params: the order's "orderNo,productId,amount,channel". */
    public static void pay(Activity activity, String params) {
        Intent data = new Intent();
        synchronized (HeepayPlugin.class) {
            data.putExtra("respCode", nextRespCode != null ? nextRespCode : "00");
            data.putExtra("respMessage", nextRespCode != null ? nextRespMessage : "未支付");
            nextRespCode = null;
            nextRespMessage = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, 0, 4128, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
