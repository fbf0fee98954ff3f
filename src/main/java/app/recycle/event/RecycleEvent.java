package app.recycle.event;

/** Posted to bring the home screen to a tab (and reload it), or to close screens waiting on it. */
public class RecycleEvent {
  private int tabIndex;
  private boolean reload;

  public void setTabIndex(int tabIndex) {
    this.tabIndex = tabIndex;
  }

  public int getTabIndex() {
    return tabIndex;
  }

  public void setReload(boolean reload) {
    this.reload = reload;
  }

  public boolean isReload() {
    return reload;
  }
}
