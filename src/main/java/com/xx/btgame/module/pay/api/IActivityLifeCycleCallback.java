package com.xx.btgame.module.pay.api;

import android.content.Intent;

/** What the recharge screen hands on to the pay channel that is paying: its resume and its activity results. */
public interface IActivityLifeCycleCallback {
    void onActivityResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
