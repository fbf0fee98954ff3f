/*
 * Makes a normal community post card for every row, whatever its view type, so each of the user's
 * reviews looks like a community post.
 */
package com.xx.btgame.module.message.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.community.view.holder.HolderPostNormal;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The user's own reviews, each shown as a community post card. */
public final class MyCommentAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

  @Override
  public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
    // The view type is ignored; every item in this list must suit the post-card holder.
    return new HolderPostNormal(getItemView(R.layout.holder_community_post_normal, parent));
  }
}
