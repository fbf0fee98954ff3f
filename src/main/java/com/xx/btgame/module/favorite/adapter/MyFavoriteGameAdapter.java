package com.xx.btgame.module.favorite.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.common.view.holder.HolderCommonGameItem;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The games the user follows, each in the common game row. */
public final class MyFavoriteGameAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

  @Override
  public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
    return new HolderCommonGameItem(getItemView(R.layout.holder_common_game_item, parent));
  }
}
