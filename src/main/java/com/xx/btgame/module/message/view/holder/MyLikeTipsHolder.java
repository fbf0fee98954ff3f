package com.xx.btgame.module.message.view.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import lib.app.client.module.message.model.MessageTipItem;

/** The tips line at the head of the likes-received list; its text comes from the layout. */
public final class MyLikeTipsHolder extends BaseViewHolder<MessageTipItem> {
  public MyLikeTipsHolder(View itemView) {
    super(itemView);
  }
}
