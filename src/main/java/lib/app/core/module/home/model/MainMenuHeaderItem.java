/*
 * Marks the home list's quick-entrance row with its fixed item type and carries the entrance list
 * for it.
 */
package lib.app.core.module.home.model;

import java.util.List;

import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.platform.base.module.mine.model.QuickEntrance;

/** The head of the home list: the row of quick entrances. */
public class MainMenuHeaderItem extends DetailItem {
    /** MainRecommendAdapter.QUICK_ENTRANCES_VIEW_TYPE */
    public static final int ITEM_TYPE = 1002;

    /**
     * Null until setTopList runs; the setter keeps the caller's list itself, not a copy.
     */
    private List<QuickEntrance> topList;

    public List<QuickEntrance> getTopList() {
        return topList;
    }

    public void setTopList(List<QuickEntrance> topList) {
        this.topList = topList;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
