/*
 * Carries the text, style code, text color and background resource values, and the bar click
 * listener for one slide bar item. Only the text, style and listener have setters, so the two
 * resource values keep their defaults unless the public fields are assigned.
 */
package app.recycle.event;

import com.xx.btgame.module.common.adapter.SimpleSlideBarAdapter;

public final class SlideBarItemStyle {

    public String text = "";
    /**
     * Stays null until setAdapterItem is called, so readers must allow for having no listener.
     */
    public SimpleSlideBarAdapter.OnBarClickListener adapterItem;
    public int style = 1;
    public int textColorRes = 2131034207;
    public int backgroundRes = 2131034224;

    public final SimpleSlideBarAdapter.OnBarClickListener getAdapterItem() {
        return this.adapterItem;
    }

    public final int getTextColorRes() {
        return this.textColorRes;
    }

    public final int getStyle() {
        return this.style;
    }

    public final String getText() {
        return this.text;
    }

    public final int getBackgroundRes() {
        return this.backgroundRes;
    }

    public final void setAdapterItem(SimpleSlideBarAdapter.OnBarClickListener onBarClickListener) {
        this.adapterItem = onBarClickListener;
    }

    public final void setStyle(int intValue) {
        this.style = intValue;
    }

    public final void setText(String str) {
        this.text = str;
    }

}
