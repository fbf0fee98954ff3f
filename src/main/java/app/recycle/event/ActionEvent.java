package app.recycle.event;

/** Posted on the event bus to switch the game detail page to one of its tabs. */
public class ActionEvent {
  public int tabIndex;
  private int type;

  public int getTabIndex() {
    return tabIndex;
  }

  public void setTabIndex(int tabIndex) {
    this.tabIndex = tabIndex;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
