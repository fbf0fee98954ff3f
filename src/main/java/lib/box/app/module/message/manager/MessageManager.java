package lib.box.app.module.message.manager;

import app.account.MessageTypeStore;
import app.game.core.base.login.LikeListener;
import app.login.LoginDialogHelper;

/** Keeps the unread message counts in step with the login: a logout clears them. */
public final class MessageManager implements LikeListener {
  /** The message types with unread counts: notifications, likes received, replies. */
  private static final int[] TYPES = {0, 3, 4};
  private static final MessageManager INSTANCE = new MessageManager();

  private MessageManager() {
  }

  public static MessageManager getInstance() {
    return INSTANCE;
  }

  public void init() {
    LoginDialogHelper.INSTANCE.addListener(this);
  }

  @Override
  public void onLoginStatusChanged(int status) {
    if (status == 2) {
      for (int type : TYPES) {
        MessageTypeStore.Companion.getInstance().setCount(type, 0);
      }
    }
  }
}
