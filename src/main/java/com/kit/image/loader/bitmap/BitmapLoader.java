/*
 * A single shared instance starts Glide loads bound to the application context, so a load is not
 * tied to any screen's lifecycle, and reports each outcome through one callback call. An empty URL
 * is answered at once without starting a load.
 */
package com.kit.image.loader.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util.ApplicationUtils;

/** Loads images as bitmaps, for code that draws them itself. */
public final class BitmapLoader {
    /**
     * Created eagerly; it holds no state, so one instance serves every caller.
     */
    private static final BitmapLoader INSTANCE = new BitmapLoader();

    private BitmapLoader() {
    }

    public static BitmapLoader getInstance() {
        return INSTANCE;
    }

    /** Loads url at its own size; the callback gets the bitmap, or null if there is none. */
    public void loadBitmap(String url, final BitmapCallback callback) {
        if (TextUtils.isEmpty(url)) {
            // Answered on the caller's thread, before loadBitmap returns, unlike the results that
            // come from Glide.
            callback.onBitmapLoaded(null);
            return;
        }
        // With the application context the request follows the application's lifecycle, not that
        // of a screen.
        Glide.with(ApplicationUtils.getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onBitmapLoaded(null);
            }

            // Left empty: clearing the target makes no callback call.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
