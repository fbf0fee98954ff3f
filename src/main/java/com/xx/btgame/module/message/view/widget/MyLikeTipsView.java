package com.xx.btgame.module.message.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** Tips line at the head of the likes-received message list; its text comes from the layout. */
public class MyLikeTipsView extends AppCompatTextView {
    public MyLikeTipsView(@NonNull Context context) {
        super(context);
    }

    public MyLikeTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
