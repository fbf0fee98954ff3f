/*
 * Supplies the view holders for a list of open-server entries, building each row as an
 * OpenServerContentHolder from its content layout; view type 2 is the only one it accepts.
 */
package com.xx.btgame.module.open.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.open.view.holder.OpenServerContentHolder;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public class GameOpenServerAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder> {

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new OpenServerContentHolder(getItemView(R.layout.holder_open_server_content, parent));
        }

        // Any other view type fails when the holder is created rather than showing a blank row.
        throw new IllegalArgumentException("viewType is not defined");
    }
}
