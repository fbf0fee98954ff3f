/*
 * One row of the find-game category column: the category it shows and whether it is selected;
 * ITEM_TYPE is the row type the adapter sees.
 */
package app.gamelist.data;

import app.base.model.CategoryInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** One category of the category column; the first one starts selected. */
public class FindGameCategoryData extends DetailItem {
  public static final int ITEM_TYPE = 2000;

  private CategoryInfo category;
  private boolean selected;

  public void bindCategory(CategoryInfo category) {
    this.category = category;
  }

  public CategoryInfo getCategory() {
    return category;
  }

  /**
   * setFirst and setSelected write the same flag, so marking the first row and selecting another
   * row both change selected.
   */
  public void setFirst(boolean first) {
    this.selected = first;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
