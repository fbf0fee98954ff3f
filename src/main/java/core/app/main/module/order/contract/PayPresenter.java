package core.app.main.module.order.contract;

import core.async.task.base.result.RequestCallback;

/** Places a recharge order through one pay channel. */
public interface PayPresenter {
  void attach(PayView view);

  void detach();

  /** Orders number units through the channel payId; the callback hears the outcome. */
  void pay(int payId, int number, RequestCallback<?> callback);
}
