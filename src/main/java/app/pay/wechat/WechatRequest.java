package app.pay.wechat;

import core.app.main.module.pay.model.PayRequest;
import core.proto.pay.PayConfig;

/** A WeChat payment through the ipaynow plugin, with the order's parameters the plugin is given. */
public class WechatRequest extends PayRequest {
    public String payParams;

    public WechatRequest(PayConfig config) {
        super(config);
    }
}
