/*
 * Creates the row holders for the search start page, mapping five view types to a title row, a
 * history title, a search key, a HolderSearchAIRecommend row and a no-data row, each built from
 * its own layout. Any other type throws when its holder is created, so items fed to this adapter
 * must report one of these types.
 */
package com.xx.btgame.module.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.main.view.widget.HolderTitle;
import com.xx.btgame.module.search.view.widget.HolderSearchAIRecommend;
import com.xx.btgame.module.search.view.widget.HolderSearchHistoryTitle;
import com.xx.btgame.module.search.view.widget.HolderSearchKey;
import com.xx.btgame.module.search.view.widget.HolderSearchNoData;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class SearchHotWordAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        switch (viewType) {
            case 20001:
                // Type 20001 reuses the title holder from the main module, while types 5002 to
                // 5009 use search-specific holders.
                holder = new HolderTitle(getItemView(R.layout.holder_title, parent));
                break;
            case 5002:
                View historyTitle = getItemView(R.layout.holder_search_history_title, parent);
                holder = new HolderSearchHistoryTitle(historyTitle);
                break;
            case 5003:
                View searchKey = getItemView(R.layout.holder_search_key, parent);
                holder = new HolderSearchKey(searchKey);
                break;
            case 5008:
                View aiRecommend = getItemView(R.layout.holder_search_ai_recommend, parent);
                holder = new HolderSearchAIRecommend(aiRecommend);
                break;
            case 5009:
                View searchNoData = getItemView(R.layout.holder_search_no_data, parent);
                holder = new HolderSearchNoData(searchNoData);
                break;
            default:
                // A new row type needs its own case here as well, or creating its holder throws.
                throw new IllegalArgumentException("wrong view type!");
        }

        return holder;
    }
}
