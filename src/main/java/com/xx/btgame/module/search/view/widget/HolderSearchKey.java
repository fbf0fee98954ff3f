/*
 * Shows a search item's keyword list as clickable chips in a flow layout and turns a chip click
 * into a keyword search. setData clears the layout and adds one styled TextView per keyword, each
 * using the holder as its click listener. onClick posts a SearchKeywordEvent carrying the chip
 * text on the default EventBus. For two known data types it also sends an analytics event.
 */
package com.xx.btgame.module.search.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flamingo.basic_lib.widget.FlowLayout;
import com.umeng.umzid.R;

import lib.app.core.module.common.event.SearchKeywordEvent;
import lib.app.core.module.search.model.SearchKeyData;
import lib.util.common.DisplayUtils;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import app.analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public final class HolderSearchKey extends BaseViewHolder<SearchKeyData> implements View.OnClickListener {
    public final FlowLayout keyLayout;

    public HolderSearchKey(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View view = itemView.findViewById(R.id.search_key_layout);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.search_key_layout)");
        keyLayout = (FlowLayout) view;
    }
    
    @Override
    public void setData(SearchKeyData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        super.setData(data);
        ArrayList<String> list = data.getKeyList();
        Intrinsics.checkNotNull(list);
        // Clearing first is needed because holders are reused: without it a rebind would append
        // the new keywords after the old chips.
        keyLayout.removeAllViews();
        for (String str : list) {
            TextView textView = new TextView(this.mContext);
            textView.setGravity(17);
            textView.setText(str);
            Context mContext = this.mContext;
            Intrinsics.checkNotNullExpressionValue(mContext, "mContext");
            textView.setTextColor(mContext.getResources().getColor(R.color.search_key_text_color));
            textView.setTextSize(0, DisplayUtils.spToPx(this.mContext, 13.0f));
            textView.setSingleLine();
            textView.setPadding(DisplayUtils.dp2px(this.mContext, 8.0f), DisplayUtils.dp2px(this.mContext, 5.0f), DisplayUtils.dp2px(this.mContext, 8.0f), DisplayUtils.dp2px(this.mContext, 5.0f));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.search_keyword_selector);
            textView.setOnClickListener(this);
            keyLayout.addView(textView);
        }
    }
    
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The cast holds because this listener is only set on the TextViews built in setData.
        TextView textView = (TextView) v;
        String obj = textView.getText().toString();
        if (!TextUtils.isEmpty(obj)) {
            SearchKeywordEvent searchKeywordEvent = new SearchKeywordEvent();
            searchKeywordEvent.setKeyword(obj);
            EventBus.getDefault().post(searchKeywordEvent);
            // The data type picks the analytics point: 500001 sends 1210 and 500002 sends 1208.
            // Any other type leaves -1, so only the keyword event is posted.
            int pointId = -1;
            DetailItem detailItem = this.mData;
            // Relies on setData having run before any click, which holds for these chips since
            // they are only created there.
            Intrinsics.checkNotNull(detailItem);
            switch (((SearchKeyData) detailItem).getType()) {
                case 500001:
                    pointId = 1210;
                    break;
                case 500002:
                    pointId = 1208;
                    break;
            }
            if (pointId > 0) {
                Analytics.EventBuilder g2 = Analytics.getInstance().newEvent();
                g2.put("name", obj);
                g2.send(pointId);
            }
        }
    }
}
