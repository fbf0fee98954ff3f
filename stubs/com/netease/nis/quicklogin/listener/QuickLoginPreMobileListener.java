package com.netease.nis.quicklogin.listener;

/** Stand-in for NetEase Yidun's number prefetch listener (not served); see QuickLogin. */
public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
