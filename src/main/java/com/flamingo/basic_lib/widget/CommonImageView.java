package com.flamingo.basic_lib.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.sdk.image.option.ImageOptions;

/**
 * Image view that shows a remote image. By default the options' scale type replaces the view's
 * own; setOverrideScaleType(false) keeps the scale type set on the view.
 */
public class CommonImageView extends AppCompatImageView {
    private boolean overrideScaleType = true;
    private boolean oval;

    public CommonImageView(@NonNull Context context) {
        super(context);
    }

    public CommonImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getOverrideScaleType() {
        return overrideScaleType;
    }

    public void setOverrideScaleType(boolean overrideScaleType) {
        this.overrideScaleType = overrideScaleType;
    }

    /** Whether the images shown from now on are cropped to a circle. */
    public void setOval(boolean oval) {
        this.oval = oval;
    }

    /** Shows url with the default options. */
    public void setImage(String url) {
        setImage(url, ImageOptions.defaultOptions());
    }

    public void setImage(String url, ImageOptions options) {
        if (overrideScaleType) {
            setScaleType(options.getScaleType());
        }
        load(url, options.toRequestOptions());
    }

    /** Shows url, with the drawable resource placeholderRes while it loads or when it fails. */
    public void setImage(String url, int placeholderRes) {
        load(url, new RequestOptions().placeholder(placeholderRes).error(placeholderRes));
    }

    /** Shows url, with placeholder while it loads or when it fails. */
    public void setImage(String url, Drawable placeholder) {
        load(url, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    /** Rounds the view's corners, clipping the image, by radius pixels. */
    public void setCornerRadius(float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    private void load(String url, RequestOptions options) {
        Glide.with(this).load(url).apply(oval ? options.circleCrop() : options).into(this);
    }
}
