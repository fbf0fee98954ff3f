/*
 * Shows one activity or notice post in a game's news list and handles taps on it. Binding fills a
 * tag chip, the title and a formatted time from the post's base record, and hides the chip when
 * the tag is empty. A tap opens the post's URL in a web page and then sends an analytics event
 * naming the game and the post. Both steps read the currently bound item, so the click handler set
 * once in the constructor follows whatever the holder shows.
 */
package com.xx.btgame.module.game_detail.adapter.holder;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderActivityAndNoticeBinding;

import app.account.Navigator;
import app.banner.DateFormatter;

import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import core.proto.model.PostBase;
import core.proto.model.PostWrapper;
import app.detail.item.ActivityItem;
import app.util.ApplicationUtils;
import app.analytics.Analytics;

import java.util.Arrays;

public class GameDetailActivityAndNoticeHolder extends BaseViewHolder<ActivityItem> {

    /**
     * Created once from the item view; setData writes the post's fields into its child views.
     */
    public final HolderActivityAndNoticeBinding binding;

    public GameDetailActivityAndNoticeHolder(View itemView) {
        super(itemView);
        HolderActivityAndNoticeBinding viewBinding = HolderActivityAndNoticeBinding.bind(itemView);
        binding = viewBinding;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActivityItem item = GameDetailActivityAndNoticeHolder.this.mData;
                PostWrapper post;
                PostBase base;
                String url = null;
                // Any link of the item, post and base chain may be null; if one is, url stays null
                // and is still passed to the web view call.
                if (item != null && (post = item.getData()) != null && (base = post.getBase()) != null) {
                    url = base.getUrl();
                }
                // the trailing arguments select the method's default values
                Navigator.openSimpleWebViewWithDefaults(itemView.getContext(),
                        "活动详情",
                        url,
                        false,
                        null,
                        false,
                        0,
                        120,
                        null);
                // Each analytics field below walks its own null-checked chain from the bound item,
                // so a missing game or post just puts null for that key.
                Analytics.EventBuilder builder = Analytics.getInstance().newEvent();

                item = GameDetailActivityAndNoticeHolder.this.mData;
                GameInfo gameInfo;
                AppInfo appInfo;
                String appName = null;
                if (item != null && (gameInfo = item.getGameInfo()) != null && (appInfo = gameInfo.getBase()) != null) {
                    appName = appInfo.getAppName();
                }
                builder.put("appName", appName);

                item = GameDetailActivityAndNoticeHolder.this.mData;
                String pkgName = null;
                if (item != null && (gameInfo = item.getGameInfo()) != null && (appInfo = gameInfo.getBase()) != null) {
                    pkgName = appInfo.getPkgName();
                }
                builder.put("pkgName", pkgName);

                item = GameDetailActivityAndNoticeHolder.this.mData;
                Long postId = null;
                if (item != null && (post = item.getData()) != null && (base = post.getBase()) != null) {
                    postId = base.getPostId();
                }
                // String.valueOf on a null Long yields the text "null", so a missing post ID is
                // sent as that word rather than as null.
                builder.put("postID", String.valueOf(postId));

                item = GameDetailActivityAndNoticeHolder.this.mData;
                String title = null;
                if (item != null && (post = item.getData()) != null && (base = post.getBase()) != null) {
                    title = base.getTitle();
                }
                builder.put("title", title);
                builder.send(1631);
            }
        });
    }

    @Override
    public void setData(ActivityItem data) {
        // Binding happens only when the item has a post with a base; otherwise super.setData is
        // skipped, so mData and the views keep what they held before.
        if ((data != null?data.getData():null) != null && data.getData().getBase()!=null) {
            super.setData(data);
            SpannableString sp = new SpannableString((data.getData())!= null?data.getData().getBase().getTitle():null);
            if (TextUtils.isEmpty(data.getData().getBase().getTag())) {
                TextView holderActivityTitleTag = binding.holderActivityTitleTag;
                holderActivityTitleTag.setVisibility(View.GONE);
            } else {
                TextView holderActivityTitleTag = binding.holderActivityTitleTag;
                holderActivityTitleTag.setVisibility(View.VISIBLE);
                String tag = data.getData().getBase().getTag();
                // Any tag containing that word, even among other text, picks the blue chip; every
                // other non-empty tag gets the default chip.
                if(tag.contains("公告")){
                    // notice tags use the blue background
                    holderActivityTitleTag.setBackground(ApplicationUtils.getContext().getResources().getDrawable(R.drawable.holder_text_tag_blue_round_corner));
                }else{
                    holderActivityTitleTag.setBackground(ApplicationUtils.getContext().getResources().getDrawable(R.drawable.holder_text_tag_round_corner));
                }
            }
            TextView holderActivityTitleTag = binding.holderActivityTitleTag;
            // The tag text is set even when the chip is hidden, so an empty tag clears it.
            holderActivityTitleTag.setText(data.getData().getBase().getTag());
            TextView titleView = binding.holderActivityTitle;
            titleView.setText(sp);
            TextView timeView = binding.holderActivityTime;
            String format = "%s";
            // The stored time is multiplied by 1000 before formatting, so a value of 60 is passed
            // as 60000; the "%s" format then returns DateFormatter's text unchanged.
            Object[] args = new Object[]{DateFormatter.format(data.getData().getBase().getTime() * 1000L)};
            String time = String.format(format, Arrays.copyOf(args, args.length));
            timeView.setText(time);
        }
    }
}
