/*
 * Shows a gift code in a centered popup and lets the user copy it. The binding is inflated into
 * the popup container in addInnerContent and is only read in onCreate, so inflation must happen
 * first. Tapping the copy label puts the code on the clipboard, sends analytics event 1423 tagged
 * with the game's id, name and package, and closes the popup.
 */
package com.xx.btgame.module.game_list.view.widget;

import android.content.Context;
import android.view.LayoutInflater;

import com.lxj.xpopup.core.CenterPopupView;
import com.xx.btgame.R;
import com.xx.btgame.databinding.PopUpGameList648Binding;

import app.common.util.ClipboardUtils;
import app.analytics.Analytics;

/**
 * 显示礼包码并可复制的弹窗
 */
public final class GameList648PopUp extends CenterPopupView {

    public PopUpGameList648Binding binding;
    public final String giftCode, gameName, pkgName;
    public final long gameId;

    public GameList648PopUp(Context context, final String giftCode, long gameId, String gameName, String pkgName) {
        super(context);
        this.giftCode = giftCode;
        this.gameId = gameId;
        this.gameName = gameName;
        this.pkgName = pkgName;
    }

    @Override
    public void addInnerContent() {
        // Passing true attaches the inflated layout inside centerPopupContainer, so it sits within
        // the popup's own frame.
        binding = PopUpGameList648Binding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, true);
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding.nameView.setText(giftCode);
        binding.priceView.setText(R.string.copy);
        binding.priceView.setOnClickListener(v -> {
            ClipboardUtils.copy(getContext(), giftCode);
            Analytics.EventBuilder builder = Analytics.getInstance().newEvent();
            builder.put("gameID", String.valueOf(gameId));
            builder.put("appName", gameName);
            builder.put("pkgName", pkgName);
            builder.send(1423);
            dismiss();
        });
    }
}
