/*
 * Binds one PlayingGameItem row, showing the game icon, the name and a last-played line. A click
 * on the row opens the game's detail page and then sends an analytics event. Each step through
 * getGameSoft and getBase is null-checked before display, and a missing link falls back to a null
 * icon URL or an empty name.
 */
package com.xx.btgame.module.my_game.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderMinePlayingItemBinding;

import app.account.Navigator;
import common.app.core.module.mygame.model.PlayingGameItem;
import app.sdk.image.option.ImageOptions;
import app.analytics.Analytics;
import core.proto.model.AppInfo;
import core.proto.model.ImageInfo;
import core.proto.model.GameInfo;
import app.banner.DateFormatter;

public final class HolderMinePlayingGame extends BaseViewHolder<PlayingGameItem> {
  public final HolderMinePlayingItemBinding binding;

  public HolderMinePlayingGame(View itemView) {
    super(itemView);
    HolderMinePlayingItemBinding bind = HolderMinePlayingItemBinding.bind(itemView);
    binding = bind;
  }

  @Override
  public void setData(PlayingGameItem data) {
    super.setData(data);
    GameInfo gameSoft = data.getGameSoft();
    AppInfo base;
    ImageInfo icon;
    String iconUrl;
    // A missing game, base or thumbnail gives a null URL, and that null is passed straight to
    // setImage.
    if (gameSoft != null && (base = gameSoft.getBase()) != null && (icon = base.getThumbnail()) != null) {
      iconUrl = icon.getUrl();
    } else {
      iconUrl = null;
    }
    binding.icon.setImage(iconUrl, ImageOptions.defaultOptions());

    TextView textView = binding.nameText;
    GameInfo nameGameSoft = data.getGameSoft();
    AppInfo nameBase;
    String appName;
    // Each assignment inside the condition runs only after the earlier links proved non-null, so a
    // null at any level shows an empty string.
    if (nameGameSoft == null || (nameBase = nameGameSoft.getBase()) == null || (appName = nameBase.getAppName()) == null) {
      appName = "";
    }
    textView.setText(appName);

    // Zero is treated as "no recorded time". The same template string is still shown, but with an
    // empty time argument instead of a formatted one.
    if (data.getLastLoginTime() != 0L) {
      TextView textView2 = binding.subText;
      Context mContext = this.mContext;
      textView2.setText(mContext.getResources().getString(R.string.mine_last_play_time, DateFormatter.formatTime(data.getLastLoginTime())));
    } else {
      TextView textView3 = binding.subText;
      Context mContext2 = this.mContext;
      textView3.setText(mContext2.getResources().getString(R.string.mine_last_play_time, ""));
    }
    // Without game info or base info no click listener is attached, and any earlier one is removed.
    if (data.getGameSoft() != null && data.getGameSoft().getBase() != null) {
      // The lambda holds the item object and reads its fields again when clicked, instead of using
      // the values read during binding.
      binding.getRoot().setOnClickListener(v -> {
        Context mContext3 = this.mContext;
        String clickAppName = data.getGameSoft().getBase().getAppName();
        GameInfo clickGameSoft = data.getGameSoft();
        AppInfo clickBase = clickGameSoft.getBase();
        String clickPkgName = clickBase.getPkgName();
        GameInfo clickGameSoft2 = data.getGameSoft();
        AppInfo clickBase2 = clickGameSoft2.getBase();
        // Passes the name, package and id from the game's base info. The remaining fixed arguments
        // are the same for every row.
        Navigator.openGameDetailWithDefaults(mContext3, clickAppName, clickPkgName, clickBase2.getId(), 0, 16, null);
        Analytics.EventBuilder eventBuilder = Analytics.getInstance().newEvent();
        eventBuilder.put("appName", data.getGameSoft().getBase().getAppName());
        eventBuilder.put("pkgName", data.getGameSoft().getBase().getPkgName());
        eventBuilder.put("gameID", String.valueOf(data.getGameSoft().getBase().getId()));
        eventBuilder.put("source", "正在玩");
        // The event is sent after navigation starts. It carries the game id as a string and uses
        // the source tag 正在玩.
        eventBuilder.send(2128);
      });
    } else {
      binding.getRoot().setOnClickListener(null);
    }
  }
}
