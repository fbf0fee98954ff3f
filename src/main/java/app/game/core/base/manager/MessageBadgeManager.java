package app.game.core.base.manager;

/** The unread message count behind the mine tab's message badge. */
public final class MessageBadgeManager {
  private static final MessageBadgeManager INSTANCE = new MessageBadgeManager();

  private int unread;

  private MessageBadgeManager() {
  }

  public static MessageBadgeManager instance() {
    return INSTANCE;
  }

  public int unreadCount() {
    return unread;
  }

  public void setUnread(int count) {
    unread = count;
  }

  /** No unread messages left. */
  public void clear() {
    unread = 0;
  }
}
