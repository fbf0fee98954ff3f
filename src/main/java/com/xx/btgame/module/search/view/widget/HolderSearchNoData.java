/*
 * A list row that binds its layout once in the constructor and fixes its message text; its own
 * code never reads the DetailItem it is given.
 */
package com.xx.btgame.module.search.view.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderSearchNoDataBinding;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** Says that the search found nothing. */
public class HolderSearchNoData extends BaseViewHolder<DetailItem> {
    public HolderSearchNoData(View itemView) {
        super(itemView);
        HolderSearchNoDataBinding.bind(itemView).messageText.setText(R.string.search_no_data);
    }
}
