/*
 * Makes one question holder for every row of the list, whatever its view type.
 */
package com.xx.btgame.module.message.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.message.view.holder.MyQuestionHolder;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The messages about the user's own questions. */
public final class MyQuestionAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

  @Override
  public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
    // Reuses the post-message row layout, with a question holder binding it instead.
    return new MyQuestionHolder(getItemView(R.layout.holder_my_message_post, parent));
  }
}
