package com.xx.btgame.module.pay.api;

import core.app.main.module.pay.model.PayRequest;
import core.app.main.module.pay.model.PayResult;

/** A pay channel: pays one order and answers when the payment has ended (call it off the main thread). */
public interface IGPPay {
    PayResult paySync(PayRequest request);
}
