/*
 * Holds the display values of one full-width menu row in a multi-type recycler list: title,
 * subtitle, main, left and right icons, badge count, "more" text, background, padding, visibility
 * and click handler. The DetailItem overrides give the list a fixed item type and the header and
 * footer flags. The row values are read through the getters after callers fill them through the
 * setters or the public fields. The constructor puts -1 in every resource id field and in the
 * badge count, so an untouched item carries -1 for each of them.
 */
package app.main.menu;

import android.view.View;

import app.util.ApplicationUtils;
import core.widget.recycler.adapter.multi.entity.DetailItem;

import com.xx.btgame.R;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemData extends DetailItem {
    public int backgroundResId;
    public int badgeCount;
    public View.OnClickListener clickListener;
    public int iconResId;
    public String moreText;
    public int paddingResId;
    public int rightIconResId;
    public String subTitle;
    public CharSequence title;
    public boolean visible;
    public int leftIconResId;

    /**
     * The title starts as a single space rather than null because setTitle rejects null; visible
     * stays false, and subTitle and clickListener stay null until set.
     */
    public MenuItemData() {
        super();
        this.title = " ";
        this.iconResId = -1;
        this.badgeCount = -1;
        // The more text is looked up once here, so an item keeps the string that was current when
        // it was built.
        String string = ApplicationUtils.getContext().getString(R.string.more);
        Intrinsics.checkNotNullExpressionValue(string, "ApplicationUtils.getCont….getString(R.string.more)");
        this.moreText = string;
        this.leftIconResId = -1;
        this.rightIconResId = -1;
        this.backgroundResId = -1;
        this.paddingResId = -1;
    }

    @Override // app.list.adapter.base.item.entity.DetailItem
    public int getItemType() {
        // Every instance returns the same type value and full-span flag, so all menu rows share
        // one view type and none is a header or footer.
        return 20001;
    }

    @Override // app.list.adapter.base.item.entity.DetailItem
    public boolean isFullSpan() {
        return true;
    }

    @Override // app.list.adapter.base.item.entity.DetailItem
    public boolean isHeader() {
        return false;
    }

    @Override // app.list.adapter.base.item.entity.DetailItem
    public boolean isFooter() {
        return false;
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final int getRightIconResId() {
        return this.rightIconResId;
    }

    public final int getBackgroundResId() {
        return this.backgroundResId;
    }

    public final int getPaddingResId() {
        return this.paddingResId;
    }

    public final int getLeftIconResId() {
        return this.leftIconResId;
    }

    public final String getMoreText() {
        return this.moreText;
    }

    public final int getBadgeCount() {
        return this.badgeCount;
    }

    public final CharSequence getTitle() {
        return this.title;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setRightIconResId(int rightIconResId) {
        this.rightIconResId = rightIconResId;
    }

    public final void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public final void setPaddingResId(int paddingResId) {
        this.paddingResId = paddingResId;
    }

    public final void setLeftIconResId(int leftIconResId) {
        this.leftIconResId = leftIconResId;
    }

    public final void setMoreText(String moreText) {
        // A null argument throws here before the field changes, so the old text stays.
        Intrinsics.checkNotNullParameter(moreText, "<set-?>");
        this.moreText = moreText;
    }

    public final void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setTitle(CharSequence title) {
        // As in setMoreText, a null title throws before assignment and the previous title is kept.
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
