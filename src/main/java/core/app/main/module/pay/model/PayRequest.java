package core.app.main.module.pay.model;

import android.app.Activity;

import java.io.Serializable;

import core.proto.pay.PayConfig;

/**
 * One payment: the channel, the amount in yuan, the order once the server made it, and the screen
 * that pays. It travels in intents, so the screen is not serialised.
 */
public class PayRequest implements Serializable {
    public transient Activity mCurrentActivity;
    public int channel;
    public float amount;
    /** The paying user's id, handed back in the result of a paid order. */
    public String extra;
    public String productId;
    public String orderId;
    public String orderNo;

    public PayRequest(PayConfig config) {
        productId = config.getProductId();
    }
}
