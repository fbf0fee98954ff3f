package app.search.item;

import com.chad.library.adapter.base.model.BaseData;

/** The title row above the search history, with its delete mark. */
public class HistoryTitleItem extends BaseData {
    public static final int ITEM_TYPE = 5002;

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
