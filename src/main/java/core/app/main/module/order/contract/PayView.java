package core.app.main.module.order.contract;

import app.network.request.Lifeful;

/** The recharge screen a pay presenter works for. */
public interface PayView {
  /** The owner of the pay requests; their replies are dropped once it is gone. */
  Lifeful getRequestExtra();
}
