/*
 * Holds the mutable settings for one tag's look and click handling: text, style code, text color
 * and background resource values, corner radius, stroke width and two text sizes. Subclasses
 * supply only the layout value through getLayoutRes. Every accessor is final and only reads or
 * writes a public field, so callers can set values either directly or through the setters.
 */
package app.recycle.event;

import android.view.View;

/**标签样式
 */
public abstract class BaseTagStyle {

    /**
     * Starts as an empty string rather than null, so getText returns non-null until setText is
     * handed null.
     */
    public String text = "";
    public View.OnClickListener clickListener;
    public int style = 1;
    public int textColorRes = 2131034199;
    public int backgroundRes = 2131034201;
    /**
     * Both default to 0 because float fields are zero-initialised and nothing here assigns them.
     */
    public float cornerRadius;
    public float strokeWidth;

    /**
     * The default textSize of 17 is larger than the default selectedTextSize of 15; this class
     * does not fix the unit of either.
     */
    public float textSize = 17f;

    public float selectedTextSize = 15f;

    /**
     * Each concrete style returns its own layout resource value.
     */
    public abstract int getLayoutRes();

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final int getTextColorRes() {
        return this.textColorRes;
    }

    public final int getStyle() {
        return this.style;
    }

    public final float getTextSize() {
        return this.textSize;
    }

    public final String getText() {
        return this.text;
    }

    public final int getBackgroundRes() {
        return this.backgroundRes;
    }

    public final float getSelectedTextSize() {
        return this.selectedTextSize;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setCornerRadius(float floatValue) {
        this.cornerRadius = floatValue;
    }

    public final void setTextColorRes(int intValue) {
        this.textColorRes = intValue;
    }

    public final void setStyle(int intValue) {
        this.style = intValue;
    }

    public final void setTextSize(float floatValue) {
        this.textSize = floatValue;
    }

    public final void setText(String str) {
        this.text = str;
    }

    public final void setBackgroundRes(int intValue) {
        this.backgroundRes = intValue;
    }

    public final void setSelectedTextSize(float floatValue) {
        this.selectedTextSize = floatValue;
    }

}
