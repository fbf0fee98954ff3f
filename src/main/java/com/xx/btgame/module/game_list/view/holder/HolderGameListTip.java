/*
 * Shows a BannerItem's text in the layout's tvTip view.
 */
package com.xx.btgame.module.game_list.view.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderGameListTipBinding;

import app.common.core.module.welfare.item.BannerItem;

/** The tip above a welfare list. */
public class HolderGameListTip extends BaseViewHolder<BannerItem> {
    private final HolderGameListTipBinding binding;

    public HolderGameListTip(View itemView) {
        super(itemView);
        // The binding is made once per holder, so each later bind only sets text.
        binding = HolderGameListTipBinding.bind(itemView);
    }

    @Override
    public void setData(BannerItem data) {
        super.setData(data);
        // setData runs on every bind, so a recycled holder's text is replaced.
        binding.tvTip.setText(data.getText());
    }
}
