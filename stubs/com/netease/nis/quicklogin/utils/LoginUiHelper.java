package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

/** Stand-in for NetEase Yidun's login page helper (not served): its custom-view click listener. */
public class LoginUiHelper {
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
