/*
 * Supplies the row holders for the gift game list, built on a quick adapter tied to a
 * NestedScrollView. It maps each known view type to a holder inflated from that type's layout. It
 * also keeps the button callback that the activity sets right after creating it.
 */
package com.xx.btgame.module.game_list.view.adapter;

import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseNestedScrollViewQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.common.view.holder.HolderCommonDownloadGame;
import com.xx.btgame.module.common.view.widget.FavouriteDownloadButton;
import com.xx.btgame.module.game_list.view.holder.Holder648GameItem;
import com.xx.btgame.module.game_list.view.holder.Holder648NoData;
import com.xx.btgame.module.game_list.view.holder.HolderGameListTip;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class SpecialGameListAdapter extends BaseNestedScrollViewQuickAdapter<DetailItem, BaseViewHolder<?>> {
    /**
     * Button callback supplied by the hosting screen; it stays null until setListener is called.
     */
    public FavouriteDownloadButton.OnButtonCallback listener;

    public SpecialGameListAdapter(NestedScrollView nestedScrollView) {
        super(nestedScrollView);
    }

    public final FavouriteDownloadButton.OnButtonCallback getListener() {
        return this.listener;
    }

    public final void setListener(FavouriteDownloadButton.OnButtonCallback onButtonCallback) {
        this.listener = onButtonCallback;
    }

    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<?> holderGameListTip;
        // Type 9998 maps to HolderCommonDownloadGame, and 1000, 1001 and 1002 map to
        // HolderGameListTip, Holder648GameItem and Holder648NoData. Any other type throws
        // IllegalArgumentException when its holder is created.
        if (viewType == 9998) {
            return new HolderCommonDownloadGame(getItemView(R.layout.holder_common_game_download_item, parent));
        }
        switch (viewType) {
            case 1000:
                holderGameListTip = new HolderGameListTip(getItemView(R.layout.holder_game_list_tip, parent));
                break;
            case 1001:
                holderGameListTip = new Holder648GameItem(getItemView(R.layout.holder_game_648_item, parent));
                break;
            case 1002:
                holderGameListTip = new Holder648NoData(getItemView(R.layout.holder_no_data_648, parent));
                break;
            default:
                throw new IllegalArgumentException("SpecialGameListAdapter can not find holder");
        }
        return holderGameListTip;
    }
}
