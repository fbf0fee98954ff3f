package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

/**
 * Stand-in for NetEase Yidun's one-tap carrier login (io.github.yidun:quicklogin, not served). It
 * answers like a phone without a carrier number: the prefetch and the token request fail. A test
 * that calls setCarrierNumber gets a phone with that number: the prefetch reports it masked, and
 * onePass hands out a token whose access token is the number itself (the stand-in server reads
 * the verified number from it). Answers arrive on the main thread; no page is shown.
 */
public class QuickLogin {
    private static QuickLogin instance;
    private static volatile String carrierNumber;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    /** Test hook: the number the phone's carrier knows, or null for none. */
    public static void setCarrierNumber(String number) {
        carrierNumber = number;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String number = carrierNumber;
        String token = UUID.randomUUID().toString();
        handler.post(() -> {
            if (number == null) {
                listener.onGetMobileNumberError(token, "无法获取本机号码");
            } else {
                listener.onGetMobileNumberSuccess(token, mask(number));
            }
        });
    }

    public void onePass(QuickLoginTokenListener listener) {
        String number = carrierNumber;
        String token = UUID.randomUUID().toString();
        handler.post(() -> {
            if (number == null) {
                listener.onGetTokenError(token, "无法获取本机号码");
            } else {
                listener.onGetTokenSuccess(token, number);
            }
        });
    }

    public void quitActivity() {
    }

    private static String mask(String number) {
        if (number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }
}
