package lib.box.app.module.message.manager;

import org.greenrobot.eventbus.EventBus;

import app.account.MessageTypeStore;
import app.account.UserManager;
import app.game.core.base.login.LikeListener;
import app.game.core.base.manager.MessageBadgeManager;
import app.game.core.module.message.event.UnReadMessageEvent;
import app.login.LoginDialogHelper;
import app.network.MessageProto;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import lib.app.core.repository.MessageRepository;
import lib.proto.message.MessageBody;

/**
 * Keeps the unread message counts in step with the login: a login (and the mine tab, through
 * loadUnread) fetches them for the message badge, a logout clears them.
 */
public final class MessageManager implements LikeListener {
  /** The message types with unread counts: notifications, likes received, replies. */
  private static final int[] TYPES = {0, 3, 4};
  /** The messages of a type counted for the badge, which shows at most 99+. */
  private static final int UNREAD_PAGE_SIZE = 100;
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
    } else if (status == 1) {
      loadUnread();
    }
  }

  /**
   * Fetches the user's message lists and counts the unread messages of each type; each reply
   * posts the new total to the badge (MessageBadgeManager and an UnReadMessageEvent).
   */
  public void loadUnread() {
    if (!UserManager.INSTANCE.getUserInfo().isLogined()) {
      return;
    }
    for (int type : TYPES) {
      MessageRepository.loadMessages(type, 0, UNREAD_PAGE_SIZE, new RequestTask(new ResultCallback() {
        @Override
        public void onSuccess(RequestResult result) {
          MessageProto reply = (MessageProto) result.getData();
          if (reply.getResult() != 0) {
            return;
          }
          int unread = 0;
          for (MessageBody message : reply.getMessageData().getMessageList()) {
            if (!message.getIsRead()) {
              unread++;
            }
          }
          MessageTypeStore.Companion.getInstance().setCount(type, unread);
          int total = 0;
          for (int each : TYPES) {
            total += MessageTypeStore.Companion.getInstance().getCount(each);
          }
          MessageBadgeManager.instance().setUnread(total);
          EventBus.getDefault().post(new UnReadMessageEvent(total));
        }

        @Override
        public void onFailure(RequestResult result) {
        }

        @Override
        public void onProgress(int current, int total) {
        }
      }));
    }
  }
}
