/*
 * Picks a row holder by view type: the tips item type gets the likes-tips row, and every other
 * type falls through to the common message row.
 */
package com.xx.btgame.module.message.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.message.view.holder.MyLikeTipsHolder;
import com.xx.btgame.module.message.view.holder.MyNotificationMessageHolder;

import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.client.module.message.model.MessageTipItem;

/** Rows of a message list: the tips line, and one message row for every message type. */
public final class MessageAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

  @Override
  public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
    if (viewType == MessageTipItem.ITEM_TYPE) {
      return new MyLikeTipsHolder(getItemView(R.layout.holder_msg_like_tips, parent));
    }
    // Any type other than the tips type, including one this adapter has never seen, is bound by
    // the common message holder.
    return new MyNotificationMessageHolder(getItemView(R.layout.holder_common_message, parent));
  }
}
