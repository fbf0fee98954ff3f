package shared.app.core.module.findgame.model;

import app.recycle.event.GameItemData;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/**
 * A row of a rank list: the game, its place (rankType 0, 1, 2 for the top three, 3 after them),
 * the list it is in, and the event a tap reports (0: none).
 */
public class RankItem extends DetailItem {
    public static final int ITEM_TYPE = 1000;

    private GameItemData gameItem;
    private int rankType;
    private String pageName;
    private int trackingId;

    public GameItemData getGameItem() {
        return gameItem;
    }

    public void setGameItem(GameItemData gameItem) {
        this.gameItem = gameItem;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getTrackingId() {
        return trackingId;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
