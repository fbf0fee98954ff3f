/*
 * Binds one open-server entry to a row, showing its name and a time whose color and format depend
 * on that time and on the entry's status type.
 */
package com.xx.btgame.module.open.view.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;

import app.banner.DateFormatter;
import lib.app.core.module.open.model.OpenServerInfo;
import common.ui.util.DateUtils;
import app.common.util.TimeUtils;

public class OpenServerContentHolder extends BaseViewHolder<OpenServerInfo> {

    public TextView timeText;
    public TextView nameText;

    public OpenServerContentHolder(View itemView) {
        super(itemView);
        timeText = itemView.findViewById(R.id.time_text);
        nameText = itemView.findViewById(R.id.comment_text);
    }

    /**
     * 开服时间是否已过期
     *
     * @param createTime 开测时间
     * @return 已过期返回true，否则false
     */
    public final boolean isExpired(long createTime) {
        // Compares against the current time, so any time before now counts as expired and a time
        // equal to now does not.
        return (TimeUtils.now() - createTime) > 0;
    }


    @Override
    public void setData(OpenServerInfo item) {
        super.setData(item);
        String content = item.getName();
        long updateTime = item.getTime();

        // The grey color is used when the time has passed or falls on a day other than today; the
        // highlight color appears only for a time from now to the end of today.
        if (isExpired(item.getTime()) || !DateUtils.isSameDay(TimeUtils.now(), item.getTime())) {
            timeText.setTextColor(mContext.getResources().getColor(R.color.color_4a));
        } else {
            timeText.setTextColor(mContext.getResources().getColor(R.color.holo_blue_light));
        }

        nameText.setText(content);
        // Status type 1 shows the time through the date formatter; every other type uses the time
        // formatter.
        if (item.getStatus().getType() == 1) {
            timeText.setText(DateFormatter.formatDate(updateTime));
        } else {
            timeText.setText(DateFormatter.formatTime(updateTime));
        }

    }

}
