/*
 * Binds one notification message into a row: unread items get a small filled red dot at the end of
 * the title, and the title, tip, detail and date text are filled from the message. The title and
 * tip lines are hidden together when the title is empty, and the detail line is hidden when the
 * content is empty. The constructor builds the dot once per holder, and each setData call reuses
 * it, adding or removing it according to the read flag.
 */
package com.xx.btgame.module.message.view.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderCommonMessageBinding;

import lib.app.client.module.message.model.MessageItem;
import app.banner.DateFormatter;
import lib.util.common.DisplayUtils;
import core.support.util.log.Logger;
import lib.basic.ui.drawable.shape.DotDrawable;

public final class MyNotificationMessageHolder extends BaseViewHolder<MessageItem> {

    public final HolderCommonMessageBinding binding;
    public final String tag = "MyNotificationMessageHolder";
    public Drawable dotDrawable;

    public MyNotificationMessageHolder(View view) {
        super(view);
        binding = HolderCommonMessageBinding.bind(view);
        // Leaves 5dp between the title text and the unread dot placed on its right.
        binding.messageTitle.setCompoundDrawablePadding(DisplayUtils.dp2px(view.getContext(), 5.0f));
        dotDrawable = createDotDrawable();
        addOnClickListener(2131231722);
    }


    public final Drawable createDotDrawable() {
        DotDrawable dotDrawable = new DotDrawable(itemView.getContext());
        // Bounds are set by hand to 6dp square because setCompoundDrawables draws a drawable at
        // its own bounds rather than its intrinsic size, so this is what gives the dot its size.
        dotDrawable.setBounds(0, 0, DisplayUtils.dp2px(itemView.getContext(), 6f), DisplayUtils.dp2px(itemView.getContext(), 6f));
        dotDrawable.setFilled(true);
        dotDrawable.setCircle(true);
        dotDrawable.setColor(Color.parseColor("#FC564C"));
        return dotDrawable;
    }

    @Override
    public void setData(MessageItem item) {
        super.setData(item);
        //刷新item data

        if (item.getData().getIsRead()) {
            // Read items clear all four compound drawables, so a holder recycled from an unread
            // row drops its dot.
            binding.messageTitle.setCompoundDrawables(null, null, null, null);
        } else {
            binding.messageTitle.setCompoundDrawables(null, null, dotDrawable, null);
        }

        String title = item.getData().getTitle();
        String titleTips = item.getData().getTitleTips();
        String content = item.getData().getContent();
        // The stored time is multiplied by 1000 in long arithmetic, so a value such as
        // 1,700,000,000 becomes 1,700,000,000,000 without overflowing int.
        String time = DateFormatter.formatTime(item.getData().getTime() * 1000L);
        Logger.e(this.tag, "title : " + title);
        Logger.e(this.tag, "titleTips : " + titleTips);
        Logger.e(this.tag, "content : " + content);
        Logger.e(this.tag, "time : " + time);
        Logger.e(this.tag, "isRead : " + item.getData().getIsRead());

        binding.messageGame.setText(titleTips);
        binding.messageTitle.setText(title);

        // An empty or null title also hides the tip line, even when the tip has text.
        if (TextUtils.isEmpty(title)) {
            binding.messageTitle.setVisibility(View.GONE);
            binding.messageGame.setVisibility(View.GONE);
            binding.messageTitle.setText("");
        } else {
            binding.messageTitle.setVisibility(View.VISIBLE);
            binding.messageGame.setVisibility(View.VISIBLE);
            binding.messageTitle.setText(title);
        }
        // Empty content only hides the detail view, and its previous text stays set.
        if (TextUtils.isEmpty(content)) {
            binding.messageDetail.setVisibility(View.GONE);
        } else {
            binding.messageDetail.setVisibility(View.VISIBLE);
            binding.messageDetail.setText(content);
        }
        binding.messageDate.setText(time);
    }

}
