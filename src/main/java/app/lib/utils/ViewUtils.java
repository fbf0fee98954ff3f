package app.lib.utils;

import android.view.View;

/** Measuring of views that are not laid out yet. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The width the view wants with no limit from a parent, in px. */
    public static int measureWidth(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredWidth();
    }
}
