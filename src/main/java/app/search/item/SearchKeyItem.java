/*
 * Suggestion row holding one game; getItemType answers 5004, which keeps it apart from keyword
 * rows (5005) and the history title (5002).
 */
package app.search.item;

import com.chad.library.adapter.base.model.BaseData;

import core.proto.model.GameInfo;

/** A game suggested for the keyword being typed. */
public class SearchKeyItem extends BaseData {
    public static final int ITEM_TYPE = 5004;

    private GameInfo gameInfo;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
