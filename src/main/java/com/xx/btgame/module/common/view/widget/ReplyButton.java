package com.xx.btgame.module.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/** Reply action of a post card, showing the number of replies. */
public class ReplyButton extends AppCompatTextView {
    public ReplyButton(@NonNull Context context) {
        super(context);
    }

    public ReplyButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** No replies shows "回复"; from 10000 on the count is shown in 万, e.g. 12345 as "1.2万". */
    public void setReplyNum(long replyNum) {
        if (replyNum <= 0) {
            setText("回复");
        } else if (replyNum < 10000) {
            setText(String.valueOf(replyNum));
        } else {
            setText(String.format(Locale.CHINA, "%.1f万", replyNum / 10000.0));
        }
    }
}
