/*
 * Builds a vertical title bar from an inflated binding layout. The layout has left and right text
 * and image slots, a centered title, an unread badge and a container for extra right-side views.
 * Every optional slot starts hidden, and the setters fill a slot and reveal it. Most setters
 * ignore a non-positive resource id, an empty string or a null listener, so these guarded setters
 * never clear or hide a slot. A spacer the height of the status bar is created lazily by
 * ensureStatusBar and sits above the bar. The background, status-bar and alpha methods color or
 * fade that spacer together with the title background.
 */
package com.xx.btgame.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.databinding.WidgetTitlebarBinding;

import app.util.ApplicationUtils;
import lib.util.common.DisplayUtils;

public final class CommonTitleBar extends LinearLayout {
    /**
     * Spacer above the title row, null until ensureStatusBar first runs; setTitleBarAlpha skips it
     * while it is still null.
     */
    public View statusBarView;
    /**
     * View binding for the inflated title layout; every slot method reads it, so initBinding must
     * have set it before any of them is called.
     */
    public WidgetTitlebarBinding binding;

    public CommonTitleBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initBinding(context);
    }

    public final void initBinding(Context context) {
        if (context == null) {
            return;
        }
        // Passing this view as parent with attach set to true places the layout's root directly
        // inside this LinearLayout.
        binding = WidgetTitlebarBinding.inflate(LayoutInflater.from(context), this, true);
        // All optional slots start GONE, and only the setters and show methods below make them
        // visible.
        binding.leftText.setVisibility(View.GONE);
        binding.rightText.setVisibility(View.GONE);
        binding.leftImg.setVisibility(View.GONE);
        binding.rightImg.setVisibility(View.GONE);
        binding.rightImg2.setVisibility(View.GONE);
        binding.titleBarUnreadCount.setVisibility(View.GONE);
        // Vertical orientation is what makes the spacer that ensureStatusBar inserts at index 0
        // sit above the title row rather than beside it.
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            getContext().getResources().getDimensionPixelOffset(R.dimen.a17);
        }
    }

    // Bit 4 of mask means no layout params were given, so the defaults are used.
    public static void addViewToTitle$default(CommonTitleBar bar, View view, int index, ViewGroup.LayoutParams layoutParams, int mask, Object marker) {
        // The view and index pass through unchanged and marker is never read; for example, mask 4
        // discards any given params so addViewToTitle builds its defaults.
        bar.addViewToTitle(view, index, (mask & 4) != 0 ? null : layoutParams);
    }

    /**
     * Adds an extra view to the right-side container at the given index, following
     * ViewGroup.addView, where -1 appends. Without params the view gets wrap-content width, full
     * height, centered gravity and an 18dp right margin, converted to pixels against the
     * application context.
     */
    public final void addViewToTitle(View view, int index, ViewGroup.LayoutParams layoutParams) {
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            ((LinearLayout.LayoutParams) layoutParams).rightMargin = DisplayUtils.dp2px(ApplicationUtils.getContext(), 18f);
        }
        binding.rightContainer.addView(view, index, layoutParams);
    }

    /**
     * Creates the spacer only once, with full width and the status bar height reported by
     * DisplayUtils, and inserts it as the first child. Later calls change nothing.
     */
    public final void ensureStatusBar() {
        if (this.statusBarView == null) {
            this.statusBarView = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(getContext()));
            addView(this.statusBarView, 0, layoutParams);
        }
    }

    /**
     * Only the inflated title row is hidden. The spacer is created first so the status-bar area
     * keeps its height.
     */
    public final void hideTitleBar() {
        ensureStatusBar();
        RelativeLayout relativeLayout = binding.getRoot();
        relativeLayout.setVisibility(GONE);
    }

    public final void hideLeftImg() {
        ImageView imageView2 = binding.leftImg;
        imageView2.setVisibility(GONE);
    }

    /**
     * A drawable id of zero or below is ignored entirely, leaving the image, its visibility and
     * its listener unchanged. A null listener keeps whatever listener was set before.
     */
    public final void setLeftImgRes(int drawableRes, OnClickListener onClickListener) {
        if (drawableRes <= 0) {
            return;
        }
        binding.leftImg.setImageResource(drawableRes);
        ImageView imageView2 = binding.leftImg;
        imageView2.setVisibility(VISIBLE);
        if (onClickListener != null) {
            binding.leftImg.setOnClickListener(onClickListener);
        }
    }

    public final void showLeftImg() {
        ImageView imageView2 = binding.leftImg;
        imageView2.setVisibility(VISIBLE);
    }

    /**
     * Ids of zero or below are ignored, so this cannot clear the text. A valid id sets the text
     * and reveals the view if it was GONE.
     */
    public final void setLeftText(int res) {
        if (res <= 0) {
            return;
        }
        binding.leftText.setText(res);
        TextView textView = binding.leftText;
        if (textView.getVisibility() == View.GONE) {
            TextView textView2 = binding.leftText;
            textView2.setVisibility(VISIBLE);
        }
    }

    /**
     * Colors both the spacer and the title background with the same color, creating the spacer
     * first if it does not exist yet.
     */
    public final void setTitleBarBackground(int color) {
        ensureStatusBar();
        View view = this.statusBarView;
        view.setBackgroundColor(color);
        setTitleBarBackgroundColor(color);
    }

    public final void setTitleBarBackgroundColor(int color) {
        binding.titleBarBackground.setBackgroundColor(color);
    }

    /**
     * Fades only the title background, unlike setTitleBarAlpha, which also fades an existing
     * spacer; texts and icons keep full alpha.
     */
    public final void setTitleBarBgAlpha(float alpha) {
        View view = binding.titleBarBackground;
        view.setAlpha(alpha);
    }

    public final void setRightTextEnable(boolean enable) {
        TextView textView = binding.rightText;
        textView.setEnabled(enable);
    }

    public final void setRightImgRes(int drawableRes, OnClickListener onClickListener) {
        if (drawableRes <= 0) {
            return;
        }
        binding.rightImg.setImageResource(drawableRes);
        ImageView imageView2 = binding.rightImg;
        imageView2.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            binding.rightImg.setOnClickListener(onClickListener);
        }
    }

    public final void setRightImgTwoRes(int drawableRes, OnClickListener onClickListener) {
        if (drawableRes <= 0) {
            return;
        }
        binding.rightImg2.setImageResource(drawableRes);
        ImageView imageView2 = binding.rightImg2;
        if (imageView2.getVisibility() == View.GONE) {
            ImageView imageView3 = binding.rightImg2;
            imageView3.setVisibility(VISIBLE);
        }
        if (onClickListener != null) {
            binding.rightImg2.setOnClickListener(onClickListener);
        }
    }

    /**
     * Follows the same guard rules as setRightImgRes: non-positive ids are ignored, and a null
     * listener leaves the previous one in place.
     */
    public final void setRightTextRes(int resId, OnClickListener onClickListener) {
        if (resId <= 0) {
            return;
        }
        binding.rightText.setText(resId);
        TextView textView = binding.rightText;
        if (textView.getVisibility() == View.GONE) {
            TextView textView2 = binding.rightText;
            textView2.setVisibility(VISIBLE);
        }
        if (onClickListener != null) {
            binding.rightText.setOnClickListener(onClickListener);
        }
    }

    /**
     * An empty or null string is ignored, so the right text cannot be cleared through this method.
     */
    public final void setRightTextString(String str, OnClickListener onClickListener) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        TextView textView = binding.rightText;
        textView.setText(str);
        TextView textView2 = binding.rightText;
        if (textView2.getVisibility() == View.GONE) {
            TextView textView3 = binding.rightText;
            textView3.setVisibility(VISIBLE);
        }
        if (onClickListener != null) {
            binding.rightText.setOnClickListener(onClickListener);
        }
    }

    /**
     * The badge is made visible first, then the count picks the outcome. For example, 150 shows
     * the unread_count_max string, 7 shows "7", and 0 or a negative count hides the badge again
     * and empties its text.
     */
    public final void setRightRedTip(int count) {
        TextView textView = binding.titleBarUnreadCount;
        textView.setVisibility(View.VISIBLE);
        if (count > 99) {
            binding.titleBarUnreadCount.setText(R.string.unread_count_max);
        } else if (count <= 0) {
            TextView textView2 = binding.titleBarUnreadCount;
            textView2.setVisibility(View.GONE);
            TextView textView3 = binding.titleBarUnreadCount;
            textView3.setText("");
        } else {
            TextView textView4 = binding.titleBarUnreadCount;
            textView4.setText(String.valueOf(count));
        }
    }

    public final void hideRightText() {
        TextView textView = binding.rightText;
        textView.setVisibility(GONE);
    }

    /**
     * 显示RightText
     */
    public final void showRightText() {
        TextView textView = binding.rightText;
        textView.setVisibility(VISIBLE);
    }

    /**
     * 显示隐藏右侧一个小图标
     */
    public final void setRightImageTwoVisibility(int visibility) {
        binding.rightImg2.setVisibility(visibility);
    }

    /**
     * Recolors the left, right and middle texts, but not the unread badge.
     */
    public final void setTextColor(int color) {
        binding.rightText.setTextColor(color);
        binding.leftText.setTextColor(color);
        binding.midTitle.setTextColor(color);
    }

    /**
     * Applies the color as a color filter on all three icons, replacing any filter set earlier.
     */
    public final void setImgTint(int color) {
        binding.leftImg.setColorFilter(color);
        binding.rightImg.setColorFilter(color);
        binding.rightImg2.setColorFilter(color);
    }

    /**
     * Unlike setTitleBarBackground, this leaves the title background untouched.
     */
    public final void setStatusBarColor(int color) {
        ensureStatusBar();
        View view = this.statusBarView;
        view.setBackgroundColor(color);
    }

    /**
     * Empty or null titles are ignored, so the current title stays.
     */
    public final void setTitle(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        TextView textView = binding.midTitle;
        textView.setText(str);
    }

    public final void setTitle(int resId) {
        if (resId <= 0) {
            return;
        }
        binding.midTitle.setText(resId);
    }

    /**
     * A null listener does nothing. A non-null one also forces the left text visible, even if no
     * text has been set.
     */
    public final void setLeftTextOnClickListener(OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        TextView textView = binding.leftText;
        textView.setVisibility(VISIBLE);
        binding.leftText.setOnClickListener(onClickListener);
    }

    public final void setLeftImgOnClickListener(OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        ImageView imageView2 = binding.leftImg;
        imageView2.setVisibility(VISIBLE);
        binding.leftImg.setOnClickListener(onClickListener);
    }

    public final void setRightImgOneOnClickListener(OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        ImageView imageView2 = binding.rightImg;
        imageView2.setVisibility(VISIBLE);
        binding.rightImg.setOnClickListener(onClickListener);
    }

    public final void setRightImgTwoOnClickListener(OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        ImageView imageView2 = binding.rightImg2;
        imageView2.setVisibility(VISIBLE);
        binding.rightImg2.setOnClickListener(onClickListener);
    }

    public final void setRightTextOnClickListener(OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        TextView textView = binding.rightText;
        textView.setVisibility(VISIBLE);
        binding.rightText.setOnClickListener(onClickListener);
    }

    public final void setTitleColor(int titleColor) {
        binding.midTitle.setTextColor(titleColor);
    }

    /**
     * Does not create the spacer. If ensureStatusBar has not run yet, only the title background
     * fades.
     */
    public final void setTitleBarAlpha(float alpha) {
        if (statusBarView != null) {
            View statusBarView = this.statusBarView;
            statusBarView.setAlpha(alpha);
        }
        View titleBarBackground = binding.titleBarBackground;
        titleBarBackground.setAlpha(alpha);
    }

    public final void setLeftText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView leftText = binding.leftText;
        leftText.setText(text);
        TextView leftText2 = binding.leftText;
        if (leftText2.getVisibility() == View.GONE) {
            TextView leftText3 = binding.leftText;
            leftText3.setVisibility(VISIBLE);
        }
    }

    /**
     * Same effect as setRightTextRes, except that the click listener is not touched.
     */
    public final void setRightText(int resId) {
        if (resId <= 0) {
            return;
        }
        binding.rightText.setText(resId);
        TextView textView = binding.rightText;
        if (textView.getVisibility() == View.GONE) {
            TextView textView2 = binding.rightText;
            textView2.setVisibility(VISIBLE);
        }
    }

    /**
     * Empty or null text is ignored, so the existing right text and its visibility stay as they
     * were.
     */
    public final void setRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView rightText = binding.rightText;
        rightText.setText(text);
        TextView rightText2 = binding.rightText;
        if (rightText2.getVisibility() == View.GONE) {
            TextView rightText3 = binding.rightText;
            rightText3.setVisibility(VISIBLE);
        }
    }

}
