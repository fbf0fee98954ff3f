/*
 * Creates the view holders for a game's detail tab, where one list mixes several kinds of rows.
 * Each supported view type gets its own layout and holder: types 0, 2, 3 and 5 reuse the community
 * post holders, 1 is the section title, 21 the video and screenshot strip, 22 the introduction and
 * 20001 the shared title row.
 */
package com.xx.btgame.module.game_detail.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.community.view.holder.HolderPostActivity;
import com.xx.btgame.module.community.view.holder.HolderPostNormal;
import com.xx.btgame.module.community.view.holder.HolderPostVIPPrice;
import com.xx.btgame.module.community.view.holder.HolderPostWelfare;
import com.xx.btgame.module.game_detail.adapter.holder.GameDetailIntroductionHolder;
import com.xx.btgame.module.game_detail.adapter.holder.GameDetailTitleHolder;
import com.xx.btgame.module.game_detail.adapter.holder.GameDetailVideoAndScreenshotHolder;
import com.xx.btgame.module.main.view.widget.HolderTitle;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class GameDetailSubDetailAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                // Unsupported types throw rather than fall back, so a new kind of DetailItem needs
                // a case here before it can appear in this list.
                throw new IllegalArgumentException("viewType is not defined");
            case 1: {
                View view = this.getItemView(R.layout.holder_game_detail_title, parent);
                return new GameDetailTitleHolder(view);
            }
            case 2: {
                View view = this.getItemView(R.layout.holder_community_post_vip_price, parent);
                return new HolderPostVIPPrice(view);
            }
            case 3: {
                View view = this.getItemView(R.layout.holder_community_post_welfare, parent);
                return new HolderPostWelfare(view);
            }
            // Type 5 here is a community activity post; the news adapter maps the same number to a
            // different holder, so view type numbers only hold within one adapter.
            case 5: {
                View view = this.getItemView(R.layout.holder_community_post_activity, parent);
                return new HolderPostActivity(view);
            }
            case 0: {
                View view = this.getItemView(R.layout.holder_community_post_normal, parent);
                return new HolderPostNormal(view);
            }
            case 21: {
                View view = this.getItemView(R.layout.holder_game_detail_video_screenshot, parent);
                return new GameDetailVideoAndScreenshotHolder(view);
            }
            case 22: {
                View view = this.getItemView(R.layout.holder_game_detail_sub_detail, parent);
                return new GameDetailIntroductionHolder(view);
            }
            // 20001 is also the title-row type in the news adapter, where it inflates the same
            // layout and holder.
            case 20001: {
                View view = this.getItemView(R.layout.holder_title, parent);
                return new HolderTitle(view);
            }
        }
    }

}
