/*
 * Wraps a GameDetailRebateView as a part of the detail page's header. It gives the view side and
 * bottom margins for layout, and binds the game's rebate info to it in list form when game data
 * arrives.
 */
package lib.app.core.module.detail.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xx.btgame.module.game_detail.widget.GameDetailRebateView;

import app.activity.list.view.DetailHost;
import app.activity.list.view.DetailItemView;
import core.proto.model.GameInfo;
import lib.util.common.DisplayUtils;

/** The rebate table of the detail page's header. */
public final class RebateTableItemView implements DetailItemView {
    private final GameDetailRebateView view;

    public RebateTableItemView(Context context) {
        view = new GameDetailRebateView(context, null);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        // Fresh params on each call: full width, wrapped height, 15dp on both sides and 20dp
        // below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtils.dp2px(view.getContext(), 15f);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.bottomMargin = DisplayUtils.dp2px(view.getContext(), 20f);
        return params;
    }

    @Override
    public void setHost(DetailHost host) {
        // Uses the interface's default behaviour rather than keeping the host.
        DetailItemView.DefaultImpls.setHost(this, host);
    }

    @Override
    public void setSoftData(GameInfo gameInfo) {
        // The view gets rebate info only through this call.
        view.bindRebateInfo(gameInfo.getRebateInfo(), GameDetailRebateView.DisplayType.TYPE_LIST);
    }
}
