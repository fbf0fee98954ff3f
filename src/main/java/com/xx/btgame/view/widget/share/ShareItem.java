package com.xx.btgame.view.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One share channel of the share panel: its icon and name (the layout's children), stacked and centred. */
public class ShareItem extends LinearLayout {
    public ShareItem(@NonNull Context context) {
        this(context, null);
    }

    public ShareItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
