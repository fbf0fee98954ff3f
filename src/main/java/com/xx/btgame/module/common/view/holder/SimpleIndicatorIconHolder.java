/*
 * Draws one tab of the indicator from a BaseTagStyle and treats style 2 as the selected tab; the
 * extra looks come only from an ImageIndicatorItem.
 */
package com.xx.btgame.module.common.view.holder;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.xx.btgame.databinding.HolderSimpleIndicatorIconBinding;

import app.recycle.event.BaseTagStyle;
import app.recycle.event.ImageIndicatorItem;
import lib.util.common.DisplayUtils;

/**
 * Shows a tab's text, bold and at the selected size and colour when its style is 2, and under it
 * the indicator: the loaded image, or a line of the item's indicator height, for the selected tab.
 */
public final class SimpleIndicatorIconHolder extends SimpleIndicatorBaseHolder {
    private final HolderSimpleIndicatorIconBinding binding;

    public SimpleIndicatorIconHolder(View itemView) {
        super(itemView);
        binding = HolderSimpleIndicatorIconBinding.bind(itemView);
    }

    @Override
    public void bind(BaseTagStyle item) {
        boolean selected = item.getStyle() == 2;
        binding.labelText.setText(item.getText());
        binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                selected ? item.getSelectedTextSize() : item.getTextSize());
        binding.labelText.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        int colorRes = item.getTextColorRes();
        ImageIndicatorItem imageItem = item instanceof ImageIndicatorItem ? (ImageIndicatorItem) item : null;
        // A selected colour of 0 means none was set, so the plain text colour stays.
        if (selected && imageItem != null && imageItem.selectedTextColorRes != 0) {
            colorRes = imageItem.selectedTextColorRes;
        }
        binding.labelText.setTextColor(itemView.getResources().getColor(colorRes));

        ViewGroup.LayoutParams lp = binding.icon.getLayoutParams();
        if (imageItem != null && imageItem.resource != null) {
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setImageDrawable(imageItem.resource);
            binding.icon.setBackground(null);
            // An image is shown on every tab, not only the selected one: the selected tab uses the
            // w and h sizes, the others the icon sizes.
            lp.width = selected ? imageItem.w : imageItem.iconWidth;
            lp.height = selected ? imageItem.h : imageItem.iconHeight;
        } else if (selected && imageItem != null && imageItem.indicatorHeight > 0) {
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setImageDrawable(null);
            // The line takes the text's colour resource, so it matches the label.
            binding.icon.setBackgroundResource(colorRes);
            lp.width = DisplayUtils.dp2px(itemView.getContext(), 16f);
            lp.height = DisplayUtils.dp2px(itemView.getContext(), imageItem.indicatorHeight);
        } else {
            // INVISIBLE rather than GONE, so the icon view keeps its space in the tab.
            binding.icon.setVisibility(View.INVISIBLE);
        }
        binding.icon.setLayoutParams(lp);
        // Replaced on each bind, so a reused holder reports taps to the item it now shows.
        itemView.setOnClickListener(item.getClickListener());
    }
}
