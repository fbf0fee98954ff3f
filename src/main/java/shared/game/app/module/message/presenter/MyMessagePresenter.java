package shared.game.app.module.message.presenter;

import app.message.presenter.MessagePresenter;
import shared.game.app.module.message.contract.MessageView;

/** The user's notifications (message type 0), shown in the message centre. */
public class MyMessagePresenter extends MessagePresenter {
  public static final int MESSAGE_TYPE = 0;

  public MyMessagePresenter(MessageView view) {
    super(view);
  }

  @Override
  public int getMessageType() {
    return MESSAGE_TYPE;
  }
}
