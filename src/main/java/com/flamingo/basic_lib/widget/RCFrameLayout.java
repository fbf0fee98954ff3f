package com.flamingo.basic_lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The rounded-corner frame layout of the basic library; no caller rounds its corners. */
public class RCFrameLayout extends FrameLayout {
    public RCFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RCFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
