/*
 * Binds a MainMenuItem into a reusable row. Each bind removes the previous game views and adds one
 * new CommonGameItemView per GameInfo, and a click on one opens that game's detail. The item
 * view's tag is set to the video container when a video model exists and cleared otherwise, so
 * anything reading the tag finds a container only on rows that show a video.
 */
package com.xx.btgame.module.main.view.holder;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderListRecommendItemBinding;
import com.xx.btgame.module.common.view.widget.CommonGameItemView;

import app.account.Navigator;
import app.recycle.event.GameItemData;
import app.video.model.VideoModel;
import core.proto.model.GameInfo;
import lib.app.core.module.home.model.MainMenuItem;

/**
 * A titled game list of the home page: title, subtitle, the video of the first game when the list
 * has one, and a row per game. The row's tag is its video container while it shows a video.
 */
public class HolderListRecommendItem extends BaseViewHolder<MainMenuItem> {
    private final HolderListRecommendItemBinding binding;

    public HolderListRecommendItem(View itemView) {
        super(itemView);
        binding = HolderListRecommendItemBinding.bind(itemView);
    }

    @Override
    public void setData(MainMenuItem data) {
        super.setData(data);
        binding.title.setText(data.getTitle());
        binding.description.setText(data.getSubTitle());
        // An empty or null subtitle hides the description with GONE, so it takes no space.
        binding.description.setVisibility(TextUtils.isEmpty(data.getSubTitle()) ? View.GONE : View.VISIBLE);

        VideoModel videoModel = data.getVideoModel();
        if (videoModel != null) {
            binding.videoContainer.setVisibility(View.VISIBLE);
            binding.videoContainer.bindVideoModel(videoModel, null);
            itemView.setTag(binding.videoContainer);
        } else {
            binding.videoContainer.setVisibility(View.GONE);
            // The tag is cleared because holders are recycled, and a stale tag would point at a
            // hidden container.
            itemView.setTag(null);
        }

        // Views are removed before the null check, so a recycled holder bound to an item without
        // games shows none.
        binding.infoView.removeAllViews();
        if (data.getGameList() == null) {
            return;
        }
        for (GameInfo game : data.getGameList()) {
            GameItemData itemData = new GameItemData();
            itemData.setGame(game);
            // New views are made on every bind, so a list of n games inflates n views each time.
            CommonGameItemView gameView = new CommonGameItemView(mContext);
            gameView.setData(itemData);
            // Each listener captures its own game, so a click opens the detail of that game by
            // name, package and id.
            gameView.setOnClickListener(v -> Navigator.openGameDetailSimple(mContext, game.getBase().getAppName(),
                    game.getBase().getPkgName(), game.getBase().getId()));
            binding.infoView.addView(gameView);
        }
    }
}
