package app.lib.ui.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.kit.image.loader.bitmap.BitmapCallback;
import com.kit.image.loader.bitmap.BitmapLoader;

import app.sdk.image.option.ImageOptions;

/** Loads images from URLs or file paths into views, or as bitmaps. */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Shows url in view with the default options. */
    public void load(ImageView view, String url) {
        Glide.with(view).load(url).apply(ImageOptions.defaultOptions().toRequestOptions()).into(view);
    }

    /** Loads url as a bitmap; see {@link BitmapLoader#loadBitmap}. */
    public void loadBitmap(String url, BitmapCallback callback) {
        BitmapLoader.getInstance().loadBitmap(url, callback);
    }

    /**
     * Loads url sized to target and hands the bitmap to callback, which decides how to show it.
     * Nothing is delivered when the load fails.
     */
    public void loadImage(String url, final ImageView target, final ImageCallback callback) {
        int width = target.getWidth() > 0 ? target.getWidth() : Target.SIZE_ORIGINAL;
        int height = target.getHeight() > 0 ? target.getHeight() : Target.SIZE_ORIGINAL;
        Glide.with(target).asBitmap().load(url).into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onImageLoaded(target, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Receives an image loaded for a view. */
    public interface ImageCallback {
        void onImageLoaded(ImageView target, Bitmap bitmap);
    }
}
