package lib.app.core.module.search.model;

import java.util.ArrayList;

import com.chad.library.adapter.base.model.BaseData;

/** A block of search keywords shown as chips: the hot words or the search history. */
public class SearchKeyData extends BaseData {
    public static final int ITEM_TYPE = 5003;
    /** Kinds of block, reported with the tapped keyword. */
    public static final int TYPE_HOT = 500001;
    public static final int TYPE_HISTORY = 500002;

    private ArrayList<String> keyList;
    private int type;

    public ArrayList<String> getKeyList() {
        return keyList;
    }

    public void setKeyList(ArrayList<String> keyList) {
        this.keyList = keyList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
