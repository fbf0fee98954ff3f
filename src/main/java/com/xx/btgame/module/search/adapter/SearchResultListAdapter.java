/*
 * Creates the rows of the search result list: every row uses the common game item holder under
 * view type 9999, and any other type throws. The rest of the adapter's behavior comes from
 * SearchResultBaseAdapter.
 */
package com.xx.btgame.module.search.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.common.view.holder.HolderCommonGameItem;
import com.xx.btgame.module.search.contact.SearchResultBaseAdapter;

public final class SearchResultListAdapter extends SearchResultBaseAdapter {

    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        // The switch holds one case, so any other result row type needs a further case here.
        switch (viewType) {
            case 9999:
                holder = new HolderCommonGameItem(getItemView(R.layout.holder_common_game_item, parent));
                break;
            default:
                throw new IllegalArgumentException("wrong view type!");
        }

        return holder;
    }
}
