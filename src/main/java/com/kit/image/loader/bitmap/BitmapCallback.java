package com.kit.image.loader.bitmap;

import android.graphics.Bitmap;

/** Receives a bitmap loaded from a URL, on the main thread. */
public interface BitmapCallback {
    /** bitmap is null when the load failed or the URL was empty. */
    void onBitmapLoaded(Bitmap bitmap);
}
