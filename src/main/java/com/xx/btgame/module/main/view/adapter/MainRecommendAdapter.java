/*
 * Builds view holders for the home recommendation list, which mixes recommended-item rows and a
 * quick-entrance row. Callers can read the two view-type constants directly, through the static
 * getters or through the Companion, and holder creation switches on those same values to choose a
 * layout and wrap it in the matching holder.
 */
package com.xx.btgame.module.main.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.module.main.view.holder.HolderListRecommendItem;
import com.xx.btgame.module.main.view.holder.HolderQuickEntrances;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/**
 * 主页推荐列表Adapter
 * */
public final class MainRecommendAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {
  /**
   * These type ids are shared by the static getters, the Companion and onCreateDefViewHolder, so
   * changing one changes which holder a row gets.
   */
  public static final int RECOMMEND_VIEW_TYPE = 1001;
  public static final int QUICK_ENTRANCES_VIEW_TYPE = 1002;

  public static final Companion Companion = new Companion(null);

  public static final int getRecommendViewType() {
    return RECOMMEND_VIEW_TYPE;
  }

  public static final int getQuickEntrancesViewType() {
    return QUICK_ENTRANCES_VIEW_TYPE;
  }

  @Override
  public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder itemView;
    View view;
    if (viewType == RECOMMEND_VIEW_TYPE) {
      view = super.getItemView(2131427517, parent);
      Intrinsics.checkNotNullExpressionValue(view, "getItemView(R.layout.hol\u2026t_recommend_item, parent)");
      itemView = new HolderListRecommendItem(view);
    } else {
      if (viewType != QUICK_ENTRANCES_VIEW_TYPE) {
        throw new IllegalArgumentException("MainRecommendAdapter can not find view holder");
      }

      view = super.getItemView(2131427532, parent);
      Intrinsics.checkNotNullExpressionValue(view, "getItemView(R.layout.hol\u2026_quick_entrances, parent)");
      itemView = new HolderQuickEntrances(view);
    }

    return itemView;
  }

  /**
   * Forwards to the outer static getters, so both routes return the same constants.
   */
  public static final class Companion {
    public final int getRecommendViewType() {
      return MainRecommendAdapter.getRecommendViewType();
    }

    public final int getQuickEntrancesViewType() {
      return MainRecommendAdapter.getQuickEntrancesViewType();
    }

    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
