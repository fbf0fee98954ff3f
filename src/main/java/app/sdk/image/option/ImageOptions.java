package app.sdk.image.option;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import com.xx.btgame.R;

import app.util.ApplicationUtils;

/**
 * How a remote image is shown: the placeholder while it loads (also shown when it fails), whether
 * it is cropped to a circle, and the scale type the view takes unless it keeps its own.
 */
public final class ImageOptions {
    /** Placeholder colour of every image: the app's background colour. */
    private static final int PLACEHOLDER_COLOR_RES = R.color.app_bg;

    private final boolean circleCrop;
    private final ImageView.ScaleType scaleType;

    private ImageOptions(boolean circleCrop, ImageView.ScaleType scaleType) {
        this.circleCrop = circleCrop;
        this.scaleType = scaleType;
    }

    /** Icons, banners and pictures: the whole image fits the view. */
    public static ImageOptions defaultOptions() {
        return new ImageOptions(false, ImageView.ScaleType.FIT_CENTER);
    }

    /** User heads: cropped to a circle. */
    public static ImageOptions avatar() {
        return new ImageOptions(true, ImageView.ScaleType.CENTER_CROP);
    }

    /** Covers of posts and videos: the image fills the view and is cropped. */
    public static ImageOptions cover() {
        return new ImageOptions(false, ImageView.ScaleType.CENTER_CROP);
    }

    /** The drawable shown in place of an image that is loading or missing. */
    public static Drawable getDefaultDrawable() {
        return new ColorDrawable(ContextCompat.getColor(ApplicationUtils.getContext(), PLACEHOLDER_COLOR_RES));
    }

    /** The background resource behind images that are still loading. */
    public static int defaultBackgroundRes() {
        return PLACEHOLDER_COLOR_RES;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    /** These options as Glide request options. */
    public RequestOptions toRequestOptions() {
        Drawable placeholder = getDefaultDrawable();
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        return circleCrop ? options.circleCrop() : options;
    }
}
