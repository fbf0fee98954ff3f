/*
 * Clips the layout to a rounded rectangle through its outline. The provider builds the outline
 * from the current size and radius, and setRadius turns clipping on or off.
 */
package com.xx.btgame.view.widget.roundlayout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Relative layout whose content is clipped to rounded corners. */
public class RCRelativeLayout extends RelativeLayout {
    private int radius;

    public RCRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public RCRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads radius on every call, so a change needs the outline rebuilt.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    /** Corner radius in pixels; 0 leaves the corners square. */
    public void setRadius(int radius) {
        this.radius = radius;
        setClipToOutline(radius > 0);
        // Makes getOutline run again with the new radius.
        invalidateOutline();
    }
}
