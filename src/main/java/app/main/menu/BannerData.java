package app.main.menu;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

import app.proto.model.Banner;

/**
 * What a looping banner (BannerView, BannerViewHolder) shows: the banners, its background,
 * paddings and the pager's aspect ratio (0: the default 690x306), and who hears about taps.
 */
public class BannerData {
    public final ArrayList<Banner> banners = new ArrayList<>();

    private Drawable background;
    private float aspectRatio;
    private View.OnClickListener listener;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public int getCount() {
        return banners.size();
    }

    public Drawable getBackground() {
        return background;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /** Gets the tapped banner's view, its tag holding the banner's report properties. */
    public View.OnClickListener getListener() {
        return listener;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    /** Told after a banner was tapped and its action ran; a subclass may react to it. */
    public void onItemClicked() {
    }
}
