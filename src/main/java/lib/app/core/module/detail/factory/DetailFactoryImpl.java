/*
 * Assembles the parts of a game's detail page from the game it is given. The bottom bar is always
 * a download view. The header parts always start with the top description; reward and rebate parts
 * are added only when the game has extras or rebates. The tabs follow a fixed sequence, with a VIP
 * price tab only when the game has VIP price items. Each tab's fragment receives the game before
 * it is wrapped, so every tab page starts with the same data.
 */
package lib.app.core.module.detail.factory;

import android.content.Context;

import com.flamingo.basic_lib.widget.viewpager.TabIndicator;
import com.xx.btgame.module.game_detail.view.fragment.GameDetailSubBaseFragment;
import com.xx.btgame.module.game_detail.view.fragment.GameDetailSubDetailFragment;
import com.xx.btgame.module.game_detail.view.fragment.GameDetailSubNewsFragment;
import com.xx.btgame.module.game_detail.view.fragment.GameDetailSubOpenGameServerFragment;
import com.xx.btgame.module.game_detail.view.fragment.GameDetailSubPostFragment;
import com.xx.btgame.module.game_detail.view.fragment.GameDetailSubVipPriceFragment;

import java.util.ArrayList;
import java.util.List;

import app.activity.list.view.DetailItemView;
import app.client.core.ui.game.detail.DetailBottomView;
import app.detail.topdesc.GameDetailTopDescView;
import app.game.detail.bottom.GameDetailBottomDownloadView;
import app.ui.detail.reward.RewardEntryView;
import core.proto.model.GameInfo;
import lib.app.core.module.detail.data.tab.DetailTab;
import lib.app.core.module.detail.item.RebateTableItemView;

/**
 * The detail page of the app: the download bar at the bottom; the top description, the reward
 * entries (when the game has any) and the rebate table (when it has rebates) above the tabs; the
 * tabs 详情, 点评, 开服, 活动 and, for a game with VIP prices, VIP价格.
 */
public final class DetailFactoryImpl implements DetailFactory {
    /**
     * Tab ids handed to TabInfo; TAB_VIP_PRICE appears only for games with VIP price items, so
     * there are four or five tabs.
     */
    public static final int TAB_DETAIL = 0;
    public static final int TAB_COMMENT = 1;
    public static final int TAB_OPEN_SERVER = 2;
    public static final int TAB_NEWS = 3;
    public static final int TAB_VIP_PRICE = 4;

    @Override
    public DetailBottomView createHeaderView(Context context, GameInfo data) {
        // The game is not used here; the bar is created without any data.
        return new GameDetailBottomDownloadView(context);
    }

    @Override
    public List<DetailItemView> createItemViews(Context context, GameInfo data) {
        List<DetailItemView> items = new ArrayList<>();
        items.add(new GameDetailTopDescView(context));
        // Parts come back in the order added, so the top description always comes first.
        if (data.hasExtras()) {
            items.add(new RewardEntryView(context));
        }
        if (data.getRebateInfo().getRebatesCount() > 0) {
            items.add(new RebateTableItemView(context));
        }
        return items;
    }

    @Override
    public List<DetailTab> createTabItems(GameInfo data) {
        List<DetailTab> tabs = new ArrayList<>();
        tabs.add(tab(TAB_DETAIL, "详情", new GameDetailSubDetailFragment(), data));
        tabs.add(tab(TAB_COMMENT, "点评", new GameDetailSubPostFragment(), data));
        tabs.add(tab(TAB_OPEN_SERVER, "开服", new GameDetailSubOpenGameServerFragment(), data));
        tabs.add(tab(TAB_NEWS, "活动", new GameDetailSubNewsFragment(), data));
        // The VIP tab is appended last, so the first four tabs keep their positions whether or not
        // it is present.
        if (data.getVipPriceInfo().getItemsCount() > 0) {
            tabs.add(tab(TAB_VIP_PRICE, "VIP价格", new GameDetailSubVipPriceFragment(), data));
        }
        return tabs;
    }

    private static DetailTab tab(int id, String title, GameDetailSubBaseFragment fragment, GameInfo data) {
        // The game is set on the fragment before TabInfo wraps it.
        fragment.setSoftData(data);
        return new DetailTab(new TabIndicator.TabInfo(id, title, fragment));
    }
}
