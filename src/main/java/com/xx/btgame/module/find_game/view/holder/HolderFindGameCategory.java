/*
 * Binds one row of a find-game category list: the row shows the category's name, reports taps to
 * the owning adapter's item-click listener, and switches between a highlighted and a plain look by
 * the item's selected flag. The view binding is created once per holder and reused on every bind.
 */
package com.xx.btgame.module.find_game.view.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderFindGameCategoryItemBinding;

import app.base.model.CategoryInfo;
import app.gamelist.data.FindGameCategoryData;

public final class HolderFindGameCategory extends BaseViewHolder<FindGameCategoryData> {
    /**
     * Created once in the constructor, so each bind writes into the same child views.
     */
    public final HolderFindGameCategoryItemBinding binding;

    public HolderFindGameCategory(View itemView) {
        super(itemView);

        HolderFindGameCategoryItemBinding binding = HolderFindGameCategoryItemBinding.bind(itemView);
        this.binding = binding;
    }

    @Override
    public void setData(FindGameCategoryData data) {
        super.setData(data);

        TextView title = binding.categoryTitle;
        CategoryInfo categoryInfo =  data.getCategory();
        // A missing category clears the title instead of throwing; data itself must not be null,
        // since getCategory is called on it directly.
        title.setText(categoryInfo != null ? categoryInfo.getName() : null);

        // The listener is replaced on every bind, and the position is read at tap time, so it
        // reflects where the row is when tapped.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseQuickAdapter adapter = HolderFindGameCategory.this.adapter;
                BaseQuickAdapter.OnItemClickListener listener = adapter.getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(HolderFindGameCategory.this.adapter,
                            binding.getRoot(),
                            getAbsoluteAdapterPosition());
                }
            }
        });

        // Both branches set the title's color, size and weight and the indicator's visibility, so
        // a recycled holder never keeps the previous item's style; selected rows get 16sp bold
        // text, others 13sp normal.
        if (data.isSelected()) {
            TextView categoryTitle = binding.categoryTitle;
            categoryTitle.setTextColor(mContext.getResources().getColor(R.color.fg_primary));
            TextView categoryTitle2 = binding.categoryTitle;
            categoryTitle2.setTextSize(16f);
            TextView categoryTitle3 = binding.categoryTitle;
            categoryTitle3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ImageView ivCategorySelected = binding.ivCategorySelected;
            ivCategorySelected.setVisibility(View.VISIBLE);
        } else {
            TextView categoryTitle = binding.categoryTitle;
            categoryTitle.setTextColor(mContext.getResources().getColor(R.color.tc_middle));
            TextView categoryTitle2 = binding.categoryTitle;
            categoryTitle2.setTextSize(13f);
            TextView categoryTitle3 = binding.categoryTitle;
            categoryTitle3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ImageView ivCategorySelected = binding.ivCategorySelected;
            // INVISIBLE rather than GONE keeps the indicator's space reserved in the layout.
            ivCategorySelected.setVisibility(View.INVISIBLE);
        }
    }
}
