package core.app.main.module.pay.model;

/**
 * The server's answer to a recharge order: code 0 with the order's id and number; else the
 * server's result code (1001 not logged in) and message, or the request's failure code (see
 * RequestResult) when no answer came.
 */
public class PayOrderResult {
    public int code;
    public String message;
    public String orderId;
    public String orderNo;
}
