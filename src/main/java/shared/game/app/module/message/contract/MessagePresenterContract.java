package shared.game.app.module.message.contract;

import app.base.callback.OnLoadDataCompleteCallback;

/** Loads a message list page by page and marks its messages read. */
public interface MessagePresenterContract {
  /** One page (from 0); the answer goes to the callback. */
  void loadData(int page, int pageSize, OnLoadDataCompleteCallback<?> callback);

  /** Marks one message read; with updateCache the unread count of its type is cleared too. */
  void markRead(long id, boolean updateCache);

  /** Marks every message of a type read. */
  void markType(int type);
}
