package app.pay.hee;

import core.app.main.module.pay.model.PayRequest;
import core.proto.pay.PayConfig;

/** A Heepay payment; channelCode "22" pays with Alipay, "30" with WeChat. */
public class HeeRequest extends PayRequest {
    public String channelCode;

    public HeeRequest(PayConfig config) {
        super(config);
    }
}
