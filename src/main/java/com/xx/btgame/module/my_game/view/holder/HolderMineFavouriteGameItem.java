/*
 * Binds one followed game to its row: the icon from the thumbnail URL, the app name and a row of
 * tags. A click opens the game detail and sends an analytics event. The view binding is made once
 * in the constructor and reused each time setData rebinds the row.
 */
package com.xx.btgame.module.my_game.view.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderMineFavouriteGameBinding;

import app.account.Navigator;
import app.analytics.Analytics;
import app.sdk.image.option.ImageOptions;
import app.ui.tag.view.TagLayoutHelper;
import common.app.core.module.mygame.model.FavouriteGameItem;
import core.proto.model.AppInfo;
import lib.util.common.DisplayUtils;

/** A game the user follows: icon, name and tags; a tap opens its detail. */
public final class HolderMineFavouriteGameItem extends BaseViewHolder<FavouriteGameItem> {
    private final HolderMineFavouriteGameBinding binding;

    public HolderMineFavouriteGameItem(View itemView) {
        super(itemView);
        binding = HolderMineFavouriteGameBinding.bind(itemView);
    }

    @Override
    public void setData(FavouriteGameItem data) {
        super.setData(data);
        AppInfo base = data.getGame().getBase();
        binding.icon.setImage(base.getThumbnail().getUrl(), ImageOptions.defaultOptions());
        binding.nameText.setText(base.getAppName());
        // Fills the tag row with the game's tags, laid out against the full screen width.
        TagLayoutHelper.fillTags$default(TagLayoutHelper.INSTANCE, binding.tags, data.getGame().getTagsList(),
                DisplayUtils.getScreenWidth(), 0, 0, 24, null);
        // A new listener is set on each bind and replaces the last one, so a recycled row opens
        // the game it now shows.
        binding.getRoot().setOnClickListener(v -> {
            Navigator.openGameDetailSimple(mContext, base.getAppName(), base.getPkgName(), base.getId());
            Analytics.EventBuilder eventBuilder = Analytics.getInstance().newEvent();
            eventBuilder.put("appName", base.getAppName());
            eventBuilder.put("pkgName", base.getPkgName());
            eventBuilder.put("gameID", String.valueOf(base.getId()));
            eventBuilder.put("source", "已关注");
            // The event records the name, the package, the id as a string, and the label of the
            // followed-games list as its source.
            eventBuilder.send(2128);
        });
    }
}
