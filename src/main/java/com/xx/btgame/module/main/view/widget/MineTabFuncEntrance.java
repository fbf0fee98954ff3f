/*
 * A FrameLayout that builds its own single-line, 12sp, dark grey title TextView pinned to the
 * bottom centre. setEntranceName sets that text. setEntranceClickListener puts the listener on the
 * whole frame, so a tap anywhere in it counts.
 */
package com.xx.btgame.module.main.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One function entrance of the mine tab: its name, and the whole entrance is tappable. */
public class MineTabFuncEntrance extends FrameLayout {
    private final TextView titleText;

    public MineTabFuncEntrance(@NonNull Context context) {
        // Passing null attrs means both constructors build the title the same way.
        this(context, null);
    }

    public MineTabFuncEntrance(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        titleText = new TextView(context);
        // COMPLEX_UNIT_SP makes the size follow the user's font scale.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setSingleLine();
        // Children inflated from XML are added after this one, so in the FrameLayout they draw
        // above the title.
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    public void setEntranceName(String name) {
        titleText.setText(name);
    }

    public void setEntranceClickListener(OnClickListener listener) {
        // The listener is set on the frame, not on the title, so the whole entrance area is the
        // tap target.
        setOnClickListener(listener);
    }
}
