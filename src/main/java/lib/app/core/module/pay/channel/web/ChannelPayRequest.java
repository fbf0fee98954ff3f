package lib.app.core.module.pay.channel.web;

import core.app.main.module.pay.model.PayRequest;
import core.proto.pay.PayConfig;

/** A payment made in a channel's web page; its result is queried when the page is left. */
public class ChannelPayRequest extends PayRequest {
    public ChannelPayRequest(PayConfig config) {
        super(config);
    }
}
