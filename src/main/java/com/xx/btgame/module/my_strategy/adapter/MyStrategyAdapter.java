/*
 * Creates a HolderMyStrategy for every StrategyItem row from one layout. The viewType argument is
 * ignored, so the list has a single row type.
 */
package com.xx.btgame.module.my_strategy.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xx.btgame.R;
import com.xx.btgame.module.my_strategy.view.holder.HolderMyStrategy;

import common.app.core.module.strategy.model.StrategyItem;

public final class MyStrategyAdapter extends BaseQuickAdapter<StrategyItem, HolderMyStrategy> {

  @Override
  public HolderMyStrategy onCreateDefViewHolder(ViewGroup parent, int viewType) {
    View mView = getItemView(R.layout.holder_my_post_common_view, parent);
    return new HolderMyStrategy(mView);
  }
}
