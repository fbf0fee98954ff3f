/*
 * Adds a centred text button over a download progress bar, hidden until showCustomButton gives it
 * text. Its background and text colour come from the view's styled attributes, or from defaults
 * when those are absent; these are read in the constructor before the button is built, and the
 * later setters change only the button, not the bar beneath.
 */
package com.xx.btgame.module.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.view.widget.download.DownloadProgressBar;

import core.app.main.module.welfare.bean.ButtonParams;

public final class FavouriteDownloadButton extends DownloadProgressBar {
    public int buttonBackgroundRes;
    public int buttonTextColorRes;
    public TextView customButton;

    public FavouriteDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are set before initCustomButton so the button has colours even when no
        // attributes are passed.
        this.buttonBackgroundRes = android.R.color.white;
        this.buttonTextColorRes = 2131034424;
        this.initCustomButton(context, attrs);
    }

    public final void hideCustomButton() {
        this.customButton.setVisibility(View.GONE);
    }

      public final void initCustomButton(Context context, AttributeSet attrs) {
    if (attrs != null) {
      readStyleAttributes(attrs);
    }
    this.customButton = new TextView(context);
    // Both sizes match the parent, so when shown the button covers the whole progress bar.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
    this.addView(this.customButton, params);
    this.customButton.setGravity(17);
    this.customButton.setVisibility(View.GONE);
    this.customButton.setBackgroundResource(this.buttonBackgroundRes);
    this.customButton.setTextSize(13.0F);
    this.customButton.setTextColor(this.getResources().getColor(this.buttonTextColorRes));
    // The superclass's vertical padding value is reused as left and right padding.
    this.customButton.setPadding(this.getVerticalPadding(), 0, this.getVerticalPadding(), 0);
    this.setButtonTextSize(13);
  }

    public final void readStyleAttributes(AttributeSet attrs) {
    TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.FavouriteDownloadButton);
    // Missing attributes fall back to the same defaults the constructor set.
    this.buttonBackgroundRes = array.getResourceId(0, android.R.color.white);
    this.buttonTextColorRes = array.getResourceId(1, 2131034424);
    array.recycle();
  }

    public final void setCustomButtonCallback(final OnButtonCallback callback, final ButtonParams callbackData) {
    // A null callback returns early and leaves any listener already on the button.
    if (callback == null) {
      return;
    }

    this.customButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        callback.onCallback(callbackData);
      }
    });
  }

    public final void showCustomButton(int textResId) {
    this.customButton.setVisibility(View.VISIBLE);
    this.customButton.setText(this.getResources().getString(textResId));
  }

    /**
     * Unlike setCustomButtonCallback, this replaces the listener even with null.
     */
    public final void setButtonListener(View.OnClickListener listener) {
        this.customButton.setOnClickListener(listener);
    }

    public final void setButtonStyle(int backgroundRes) {
        this.customButton.setBackgroundResource(backgroundRes);
    }

    public final void setCustomButtonBackground(int resId) {
        this.customButton.setBackgroundResource(resId);
    }

    public interface OnButtonCallback {
        void onCallback(ButtonParams data);
    }
}
