package app.game.core.module.message.event;

/** Posted when the number of unread messages is known. */
public class UnReadMessageEvent {
  private final int unreadCount;

  public UnReadMessageEvent(int unreadCount) {
    this.unreadCount = unreadCount;
  }

  public int unreadCount() {
    return unreadCount;
  }
}
