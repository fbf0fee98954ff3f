package core.app.main.module.pay.model;

/**
 * How a payment ended. code: 9000 paid, 6001 cancelled, 4000 failed, 1001 the channel cannot pay
 * this request, 1003 WeChat is not installed.
 */
public class PayResult {
    public int code;
    public String message;
    public String description;
    public String extra;
}
