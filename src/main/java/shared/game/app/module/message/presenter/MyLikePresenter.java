package shared.game.app.module.message.presenter;

import app.message.presenter.MessagePresenter;
import shared.game.app.module.message.contract.MessageView;

/** The likes the user has received (message type 3), headed by a tips line. */
public class MyLikePresenter extends MessagePresenter {
  public static final int MESSAGE_TYPE = 3;

  public MyLikePresenter(MessageView view) {
    super(view);
  }

  @Override
  public int getMessageType() {
    return MESSAGE_TYPE;
  }
}
