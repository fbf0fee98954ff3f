/*
 * Builds small text views into container layouts: a one-line short description, a row of rounded
 * tag chips cut off at a width limit, and a line of text items separated by dots. Each method
 * clears the container before adding views, so a call replaces whatever the previous call put
 * there. Pixel sizes are converted from dp once, when the class loads, using the application
 * context. The static $default bridges swap in default color resources chosen by mask bits and
 * then call the instance methods, which callers reach through INSTANCE.
 */
package app.ui.tag.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flamingo.basic_lib.widget.FlowLayout;

import app.account.DebugFlags;

import app.protocol.message.GameTag;
import app.util.ApplicationUtils;
import lib.util.common.DisplayUtils;
import app.lib.utils.ViewUtils;

import java.util.List;

/**
 * 标签视图
 */
public final class TagLayoutHelper {
    /**
     * These values are computed during class initialisation, so ApplicationUtils.getContext must
     * already return a context by then.
     */
    public static final float tagTextSize = DisplayUtils.dp2pxFloat(ApplicationUtils.getContext(), 10.0F);
    public static final int tagPadding = DisplayUtils.dp2px(ApplicationUtils.getContext(), 3.0F);
    public static final int itemSpacing = DisplayUtils.dp2px(ApplicationUtils.getContext(), 5.0F);
    public static final float tagCornerRadius = DisplayUtils.dp2pxFloat(ApplicationUtils.getContext(), 1.0F);
    private static final int externalSaFont = Color.parseColor("#5574FF");
    private static final int externalSaBg = Color.parseColor("#F2F5F8");

    // Default-argument bridge: bit 4 of mask selects the default text color
    public static void setShortDesc$default(TagLayoutHelper helper, FlowLayout container, String shortDesc, int textColor, int mask, Object unused) {
        // Example: a mask of 4 ignores textColor and uses the default resource, while a mask of 0
        // passes textColor through unchanged.
        helper.setShortDesc(container, shortDesc, (mask & 4) != 0 ? 2131034225 : textColor);
    }

    // Default-argument bridge: bits 8 and 0x10 of mask select the default text and background colors
    public static void fillTags$default(TagLayoutHelper helper, FlowLayout container, List tagsList, int maxWidth, int fontTextColor, int fontBgColor, int mask, Object unused) {
        // Example: a mask of 0x18 replaces both colors, and a mask of 8 replaces only the text
        // color.
        helper.fillTags(container, tagsList, maxWidth, (mask & 8) != 0 ? 2131034223 : fontTextColor, (mask & 0x10) != 0 ? 2131034226 : fontBgColor);
    }

    /**
     * Makes the container visible and replaces its children with a single 12sp text view that is
     * 15dp high and truncated with an ellipsis. textColor is a color resource resolved through the
     * container's resources. A null container is ignored.
     */
    public void setShortDesc(FlowLayout container, String shortDesc, int textColor) {
        if (container == null)
            return;
        container.setVisibility(View.VISIBLE);
        //简介
        container.removeAllViews();
        TextView tv = new TextView(container.getContext());
        tv.setTextSize(12);
        tv.setTextColor(container.getContext().getResources().getColor(textColor));
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setText(shortDesc);
        tv.setIncludeFontPadding(false);
        container.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(container.getContext(), 15.0F)));
    }

    /**
     * Adds one chip per tag, in list order, until the running width reaches maxWidth. The tag that
     * crosses the limit and every tag after it are dropped, so the row never wraps. A null
     * container is ignored.
     */
    public void fillTags(FlowLayout container, List<GameTag> tagsList, int maxWidth, int fontTextColor, int fontBgColor) {
        if (container == null)
            return;
        container.removeAllViews();
        int currentWidth = 0;
        container.setVisibility(View.VISIBLE);
        // When the debug flag is set, the container ends up empty and GONE.
        if (DebugFlags.hideTags) {
            container.setVisibility(View.GONE);
        } else {
            // One params object is shared by every chip, giving each a wrap-content width and a
            // 15dp height.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(container.getContext(), 15.0F));
            for (GameTag tag : tagsList) {
                View view = createTagView(container.getContext(), tag, fontTextColor, fontBgColor);
                // Each chip counts its measured width plus itemSpacing, trailing spacing included.
                // Example: with maxWidth 100, itemSpacing 10 and chips 40 and 45 wide, the totals
                // are 50 and 105. Only the first chip is added.
                currentWidth += ViewUtils.measureWidth(view) + itemSpacing;
                // The test is >=, so a total exactly equal to maxWidth also stops the loop before
                // that chip is added.
                if (currentWidth >= maxWidth) {
                    // 超出最大宽度
                    break;
                }
                container.addView(view, params);
            }
        }

    }

    public void fillContents(List<String> contents, LinearLayout container, int color) {
        container.removeAllViews();
        int dotSize = DisplayUtils.dp2px(container.getContext(), 2.0F);
        int padding = DisplayUtils.dp2px(container.getContext(), 6.0F);
        for (String content : contents) {
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            String newContent = content;
            TextView tv = new TextView(container.getContext());
            tv.setMaxLines(1);
            tv.setTextSize(12);
            tv.setTextColor(container.getContext().getResources().getColor(color));
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(newContent);
            container.addView(tv);
            View dot = new View(container.getContext());
            GradientDrawable mGroupDrawable = new GradientDrawable();
            // A 12px radius is more than half of the 2dp dot, so the dot's corners round it fully.
            mGroupDrawable.setCornerRadius(12);
            mGroupDrawable.setColor(container.getContext().getResources().getColor(color));
            dot.setBackground(mGroupDrawable);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            dotParams.setMarginStart(padding);
            dotParams.setMarginEnd(padding);
            dotParams.gravity = Gravity.CENTER_VERTICAL;
            container.addView(dot, dotParams);
        }
        // The last child is always the trailing dot, because every text is added together with a
        // dot after it. Removing it leaves dots only between texts. If no string was added,
        // nothing is removed.
        if (container.getChildCount() > 0) {
            container.removeViewAt(container.getChildCount() - 1);
        }
    }

    /**
     * Returns a detached single-line chip showing tag.getName, padded by tagPadding on the left
     * and right. The text color and the background color of its rounded background come from the
     * given color resources.
     */
    public View createTagView(Context context, GameTag tag, int textColor, int backgroundColor) {
        TextView tagView = new TextView(context);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextColor(context.getResources().getColor(textColor));
        // COMPLEX_UNIT_PX is used because tagTextSize has already been converted from dp to
        // pixels.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        tagView.setSingleLine();
        tagView.setPadding(tagPadding, 0, tagPadding, 0);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setText(tag.getName());

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(backgroundColor));
        drawable.setCornerRadius(tagCornerRadius);
        tagView.setBackground(drawable);
        return tagView;
    }

    /**
     * The class has no instance fields, so this single shared object can serve every caller.
     */
    public static final TagLayoutHelper INSTANCE = new TagLayoutHelper();
}
