package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's BasePopupView (com.github.li-xiaojun:XPopup, not served): the popup is
 * this view, shown in a plain Dialog. Its content is built on the first show (initPopupContent,
 * then onCreate once); dismiss closes the dialog.
 */
public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean created;
    private boolean dismissOnTouchOutside = true;

    public BasePopupView(Context context) {
        super(context);
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            initPopupContent();
        }
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        if (!created) {
            created = true;
            onCreate();
        }
        dialog.show();
        return this;
    }

    /** Whether a touch outside the popup closes it (XPopup.Builder sets it). */
    public void setDismissOnTouchOutside(boolean dismiss) {
        dismissOnTouchOutside = dismiss;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Builds the popup's content before it first shows. */
    protected void initPopupContent() {
    }

    /** Runs once, after the content is built. */
    protected void onCreate() {
    }
}
