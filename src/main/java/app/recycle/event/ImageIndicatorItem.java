package app.recycle.event;

import android.graphics.drawable.Drawable;

/**
 * An indicator tab whose indicator is an image loaded from iconUrl, or, without one, a line of
 * indicatorHeight dp under the selected tab. Sizes are filled in once the image has loaded.
 */
public class ImageIndicatorItem extends BaseTagStyle {
    /** View type of this item in SimpleIndicatorAdapter. */
    public static final int LAYOUT_ICON = 1001;

    public String iconUrl;
    public Drawable resource;
    public int iconWidth;
    public int iconHeight;
    public int w;
    public int h;
    public int selectedTextColorRes;
    public int indicatorHeight;

    @Override
    public int getLayoutRes() {
        return LAYOUT_ICON;
    }

    public final void setSelectedTextColor(int colorRes) {
        this.selectedTextColorRes = colorRes;
    }

    public final void setIndicatorHeight(int heightDp) {
        this.indicatorHeight = heightDp;
    }
}
