package core.widget.recycler.adapter.multi.entity;

/**
 * One row of a list adapter. The item type picks the holder; a header, footer or full-span row takes
 * the whole width of a multi-column list.
 */
public abstract class DetailItem {
  public abstract int getItemType();

  public boolean isHeader() {
    return false;
  }

  public boolean isFooter() {
    return false;
  }

  public boolean isFullSpan() {
    return false;
  }
}
