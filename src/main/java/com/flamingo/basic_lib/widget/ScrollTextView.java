package com.flamingo.basic_lib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** Single-line text that scrolls (marquee) when asked to, and is cut with an ellipsis otherwise. */
public class ScrollTextView extends AppCompatTextView {
    public ScrollTextView(@NonNull Context context) {
        super(context);
        setSingleLine();
    }

    public ScrollTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void setScrollText(CharSequence text, boolean scroll) {
        setText(text);
        if (scroll) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(-1);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
        // A marquee runs only while the view is selected.
        setSelected(scroll);
    }
}
