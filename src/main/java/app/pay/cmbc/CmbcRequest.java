package app.pay.cmbc;

import core.app.main.module.pay.model.PayRequest;
import core.proto.pay.PayConfig;

/** A CMBC payment: the order's pay page, opened in the system browser (payMode 0) or in the app. */
public class CmbcRequest extends PayRequest {
    public String url;
    public int payMode;

    public CmbcRequest(PayConfig config) {
        super(config);
        payMode = config.getCmbcPayMode();
    }
}
