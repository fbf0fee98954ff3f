/*
 * A list row that holds recommended games. Every instance reports the fixed ITEM_TYPE 5008 as its
 * item type.
 */
package lib.app.core.module.search.model;

import java.util.ArrayList;

import com.chad.library.adapter.base.model.BaseData;

import core.proto.model.GameInfo;

/** The games the search page recommends before anything is searched. */
public class SearchAIRecommendData extends BaseData {
    public static final int ITEM_TYPE = 5008;

    /**
     * The list starts empty rather than null, but setGameList may replace it with any list, null
     * included.
     */
    private ArrayList<GameInfo> gameList = new ArrayList<>();

    public ArrayList<GameInfo> getGameList() {
        return gameList;
    }

    public void setGameList(ArrayList<GameInfo> gameList) {
        this.gameList = gameList;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
