package com.xx.btgame.view.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Keeps the back key from closing the update dialog. */
final class BackKeyListener implements DialogInterface.OnKeyListener {
    static final BackKeyListener INSTANCE = new BackKeyListener();

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
