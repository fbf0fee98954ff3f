package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

/** Stand-in for NetEase Yidun's one-tap token listener (not served); see QuickLogin. */
public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String YDToken, String accessCode);

    public abstract void onGetTokenError(String YDToken, String msg);

    public void onCancelGetToken() {
    }

    /** Extra messages of the login page; true when handled. */
    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}
