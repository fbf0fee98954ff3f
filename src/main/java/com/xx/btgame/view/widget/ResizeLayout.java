package com.xx.btgame.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Content area of the login screens, laid out as a LinearLayout; with the window's adjustResize it
 * shrinks to the space left above the soft keyboard.
 */
public class ResizeLayout extends LinearLayout {
    public ResizeLayout(@NonNull Context context) {
        super(context);
    }

    public ResizeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
