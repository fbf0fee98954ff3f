/*
 * Creates the row holders for the "my favorites" list. BaseQuickAdapter calls
 * onCreateDefViewHolder with a view type, and one switch maps each known type to an item view
 * inflated into the parent and the matching HolderMyFavorite class. The class declares no fields,
 * so it keeps no state of its own beyond what BaseQuickAdapter holds.
 */
package com.xx.btgame.module.favorite.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.module.favorite.view.holder.HolderMyFavoriteActivityPost;
import com.xx.btgame.module.favorite.view.holder.HolderMyFavoriteNormalPost;
import com.xx.btgame.module.favorite.view.holder.HolderMyFavoriteQA;
import com.xx.btgame.module.favorite.view.holder.HolderMyFavoriteRebasePost;
import com.xx.btgame.module.favorite.view.holder.HolderMyFavoriteResearchPost;
import com.xx.btgame.module.favorite.view.holder.HolderMyFavoriteStrategy;
import com.xx.btgame.module.favorite.view.holder.HolderMyFavoriteVipPricePost;
import com.xx.btgame.module.favorite.view.holder.HolderMyFavoriteWelfarePost;

import core.widget.recycler.adapter.multi.entity.DetailItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * desc: 我的收藏列表
 */
public final class MyFavoriteAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {
    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        // A null parent fails here, before any view is inflated.
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Eight view types are handled, and each case inflates one item view resource and wraps it
        // in one holder. For example, viewType 11303 inflates 2131427496 and returns
        // HolderMyFavoriteRebasePost.
        switch (viewType) {
            case 11301: {
                View view = getItemView(2131427495, viewGroup);
                // The message string is used only in the NullPointerException raised if
                // getItemView returns null.
                Intrinsics.checkNotNullExpressionValue(view,
                        "getItemView(R.layout.hol\u2026favorite_post_qa, parent)");
                return new HolderMyFavoriteQA(view);
            }
            // Type 10 and type 11302 inflate the same resource, 2131427494, but wrap it in
            // different holders. Any difference between these two rows therefore comes from the
            // holder class, not the view.
            case 10: {
                View view = getItemView(2131427494, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view,
                        "getItemView(R.layout.hol\u2026rite_post_normal, parent)");
                return new HolderMyFavoriteStrategy(view);
            }
            case 11302: {
                View view = getItemView(2131427494, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view,
                        "getItemView(R.layout.hol\u2026rite_post_normal, parent)");
                return new HolderMyFavoriteNormalPost(view);
            }
            case 11303: {
                View view = getItemView(2131427496, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view,
                        "getItemView(R.layout.hol\u2026rite_post_rebase, parent)");
                return new HolderMyFavoriteRebasePost(view);
            }
            case 11306: {
                View view = getItemView(2131427497, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view,
                        "getItemView(R.layout.hol\u2026rite_post_search, parent)");
                return new HolderMyFavoriteResearchPost(view);
            }
            case 11304: {
                View view = getItemView(2131427498, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view,
                        "getItemView(R.layout.hol\u2026e_post_vip_price, parent)");
                return new HolderMyFavoriteVipPricePost(view);
            }
            case 11305: {
                View view = getItemView(2131427499, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view,
                        "getItemView(R.layout.hol\u2026ite_post_welfare, parent)");
                return new HolderMyFavoriteWelfarePost(view);
            }
            case 11307: {
                View view =
                        getItemView(2131427493, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view,
                        "getItemView(R.layout.hol\u2026te_post_activity, parent)");
                return new HolderMyFavoriteActivityPost(view);
            }
        }
        // A view type with no case fails fast instead of producing a null holder, so a new item
        // type needs a case added here.
        throw new IllegalArgumentException("wrong viewType!!!");
    }
}
