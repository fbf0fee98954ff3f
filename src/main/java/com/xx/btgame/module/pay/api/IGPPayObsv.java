package com.xx.btgame.module.pay.api;

import core.app.main.module.pay.model.PayResult;

/** Told how each channel payment of the pay centre ended. */
public interface IGPPayObsv {
    void onPayResult(PayResult result);
}
