/*
 * A plain RecyclerView holder that looks up its three views once, then is filled by setGameInfo,
 * which also makes the whole card a link to the game's detail page.
 */
package com.xx.btgame.module.search.view.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.R;

import app.account.Navigator;
import app.sdk.image.option.ImageOptions;
import core.proto.model.AppInfo;
import core.proto.model.GameInfo;

/** One card of the recommended games on the search page: icon, name and short description. */
public class SearchAIRecommendItem extends RecyclerView.ViewHolder {
    private final CommonImageView iconView;
    private final TextView nameView;
    private final TextView descView;

    public SearchAIRecommendItem(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.ai_recommend_game_icon);
        nameView = itemView.findViewById(R.id.ai_recommend_game_name);
        descView = itemView.findViewById(R.id.ai_recommend_game_desc);
    }

    /**
     * Every field comes from the game's base AppInfo. A reused card gets a new click listener on
     * each call, so a tap opens the game set last.
     */
    public void setGameInfo(GameInfo gameInfo) {
        AppInfo base = gameInfo.getBase();
        iconView.setImage(base.getThumbnail().getUrl(), ImageOptions.defaultOptions());
        nameView.setText(base.getAppName());
        descView.setText(base.getShortDesc());
        // The listener captures base, so the page opened uses the name, package and id of this
        // bind as they stand.
        itemView.setOnClickListener(v -> Navigator.openGameDetailSimple(v.getContext(), base.getAppName(),
                base.getPkgName(), base.getId()));
    }
}
