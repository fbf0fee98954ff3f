/*
 * Binds a game suggestion row: the thumbnail icon, the app name and the short description, with
 * the description hidden when it is empty. A click is handed to the owning adapter's item click
 * listener with the row's current position, and the search screen turns that into opening the
 * game.
 */
package com.xx.btgame.module.search.view.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.R;

import app.sdk.image.option.ImageOptions;
import app.search.item.SearchKeyItem;
import core.proto.model.AppInfo;

/** A game suggested while typing: icon, name and short description; a tap goes to the adapter's item click listener. */
public class HolderFuzzyGame extends BaseViewHolder<SearchKeyItem> {
    private final CommonImageView iconView;
    private final TextView nameView;
    private final TextView descView;

    public HolderFuzzyGame(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.fuzzy_game_icon);
        nameView = itemView.findViewById(R.id.fuzzy_game_name);
        descView = itemView.findViewById(R.id.fuzzy_game_desc);
        // The listener is set once in the constructor. It does nothing while the holder has no
        // adapter or the adapter has no item click listener.
        itemView.setOnClickListener(v -> {
            if (adapter != null && adapter.getOnItemClickListener() != null) {
                // The position is read at click time, so it follows any moves since binding. It
                // can be RecyclerView's NO_POSITION (-1) while the row is being removed.
                adapter.getOnItemClickListener().onItemClick(adapter, v, getBindingAdapterPosition());
            }
        });
    }

    @Override
    public void setData(SearchKeyItem data) {
        super.setData(data);
        AppInfo base = data.getGameInfo().getBase();
        iconView.setImage(base.getThumbnail().getUrl(), ImageOptions.defaultOptions());
        nameView.setText(base.getAppName());
        descView.setText(base.getShortDesc());
        descView.setVisibility(TextUtils.isEmpty(base.getShortDesc()) ? View.GONE : View.VISIBLE);
    }
}
