package app.game.core.module.message.event;

/**
 * Posted when messages are opened: from the mine tab every unread mark is cleared, from elsewhere
 * only the badge.
 */
public class MessageClearEvent {
  private boolean fromMineTab;

  public void setFromMineTab(boolean fromMineTab) {
    this.fromMineTab = fromMineTab;
  }

  public boolean shouldClearAll() {
    return fromMineTab;
  }

  public boolean shouldClearUnread() {
    return !fromMineTab;
  }
}
