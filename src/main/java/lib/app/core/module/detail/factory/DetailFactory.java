package lib.app.core.module.detail.factory;

import android.content.Context;

import java.util.List;

import app.activity.list.view.DetailItemView;
import app.client.core.ui.game.detail.DetailBottomView;
import core.proto.model.GameInfo;
import lib.app.core.module.detail.data.tab.DetailTab;

/** Builds the parts of a game's detail page: its bottom bar, its header parts and its tabs. */
public interface DetailFactory {
    DetailBottomView createHeaderView(Context context, GameInfo data);

    List<DetailItemView> createItemViews(Context context, GameInfo data);

    List<DetailTab> createTabItems(GameInfo data);
}
