package lib.app.core.module.pay.query;

import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import core.proto.pay.PayQueryRequest;
import lib.proto.model.RechargeResponse;
import lib.proto.model.request.RequestManager;

/** Asks the server for an order's state, answered as a RechargeResponse. */
public final class PayResultChecker {
    public static final String COMMAND = "pay/query";

    private PayResultChecker() {
    }

    /** Returns false when the request could not be sent; the callback is not called then. */
    public static boolean queryResult(String orderId, ResultCallback callback) {
        PayQueryRequest request = PayQueryRequest.newBuilder().setOrderId(orderId == null ? "" : orderId).build();
        return RequestManager.getInstance().post(COMMAND, request, RechargeResponse.parser(), new RequestTask(callback));
    }
}
