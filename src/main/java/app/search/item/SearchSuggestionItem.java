/*
 * Suggestion row holding one keyword string, told apart from game rows by the 5005 that
 * getItemType returns.
 */
package app.search.item;

import com.chad.library.adapter.base.model.BaseData;

/** A keyword suggested for the keyword being typed. */
public class SearchSuggestionItem extends BaseData {
    public static final int ITEM_TYPE = 5005;

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
