package shared.game.app.module.message.contract;

import app.base.model.host.UiHost;

/** The screen of a message list, as its presenter sees it. */
public interface MessageView {
  void showLoading();

  void hideLoading();

  /** The list has no message. */
  void showEmpty();

  void showError();

  /** The owner of the presenter's requests. */
  UiHost getUiHost();

  /** Loads the list again after its messages were marked read; a screen may ignore it. */
  default void refresh() {
  }
}
