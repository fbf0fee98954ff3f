package core.app.main.module.pay.request;

import app.network.request.RequestTask;
import core.app.main.module.pay.model.PayRequest;
import core.proto.pay.PayCenterRequest;
import core.proto.pay.PayCenterResponse;
import core.proto.pay.RechargeOrderRequest;
import lib.proto.model.RechargeResponse;
import lib.proto.model.request.RequestManager;

/**
 * The pay centre's requests: its start (channels and config, a PayCenterResponse) and recharge
 * orders (a RechargeResponse, the order created unpaid). Each returns false when the request could
 * not be sent; the task then hears nothing.
 */
public final class PayOrderRequester {
    public static final String COMMAND_INIT = "pay/init";
    public static final String COMMAND_RECHARGE = "pay/recharge";

    private PayOrderRequester() {
    }

    /** The channels and config for buying productId; "" is platform coins. */
    public static boolean requestOrder(String productId, RequestTask task) {
        PayCenterRequest request = PayCenterRequest.newBuilder().setProductId(productId).build();
        return RequestManager.getInstance().post(COMMAND_INIT, request, PayCenterResponse.parser(), task);
    }

    /** Creates the order of a payment: its channel, amount and product. */
    public static boolean requestRecharge(PayRequest payRequest, RequestTask task) {
        RechargeOrderRequest request = RechargeOrderRequest.newBuilder()
                .setChannel(payRequest.channel)
                .setAmount(payRequest.amount)
                .setProductId(payRequest.productId)
                .setExtra(payRequest.extra == null ? "" : payRequest.extra)
                .build();
        return RequestManager.getInstance().post(COMMAND_RECHARGE, request, RechargeResponse.parser(), task);
    }
}
