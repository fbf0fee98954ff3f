package core.app.main.module.pay.center;

import android.app.Activity;

import com.xx.btgame.module.pay.api.GPSDKGamePayment;
import com.xx.btgame.module.pay.api.IGPPay;
import com.xx.btgame.module.pay.api.IGPPayObsv;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.account.UserManager;
import app.network.request.Lifeful;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.pay.cmbc.CmbcPay;
import app.pay.cmbc.CmbcRequest;
import app.pay.hee.HeePay;
import app.pay.hee.HeeRequest;
import app.pay.wechat.WechatPay;
import app.pay.wechat.WechatRequest;
import core.app.main.module.pay.model.PayOrderResult;
import core.app.main.module.pay.model.PayRequest;
import core.app.main.module.pay.model.PayResult;
import core.app.main.module.pay.request.PayOrderRequester;
import core.proto.pay.PayConfig;
import lib.proto.model.RechargeChannel;
import lib.proto.model.RechargeResponse;

/**
 * The pay centre: the channels and config the server sent, the channel chosen, the payment under
 * way; it creates the order on the server and pays it through the chosen channel. Channels:
 * 512 and 1024 WeChat (ipaynow), 131072 WeChat and 2048 Alipay through Heepay, 262146 WeChat in
 * CMBC's pay page.
 */
public final class GPPayCenter {
    public static final int CHANNEL_WECHAT = 512;
    public static final int CHANNEL_WECHAT_2 = 1024;
    public static final int CHANNEL_HEE_ALIPAY = 2048;
    public static final int CHANNEL_HEE_WECHAT = 131072;
    public static final int CHANNEL_CMBC = 262146;

    private static final GPPayCenter SINGLETON = new GPPayCenter();

    private final List<RechargeChannel> channels = new ArrayList<>();
    private PayConfig payConfig = PayConfig.getDefaultInstance();
    private volatile int channelId;
    /** 0 paid, 4 cancelled, 1000 failed; set by the recharge screen. */
    private volatile int state;
    private volatile GPSDKGamePayment payment;
    private volatile IGPPayObsv payCallback;

    private GPPayCenter() {
    }

    public static GPPayCenter getSingleton() {
        return SINGLETON;
    }

    public synchronized void setPayChannels(List<RechargeChannel> list) {
        channels.clear();
        channels.addAll(list);
    }

    /** The channels the server sent. */
    public synchronized List<RechargeChannel> getChannels() {
        return new ArrayList<>(channels);
    }

    /** The channels this app can pay through, in the server's order. */
    public synchronized List<RechargeChannel> getChannelItems() {
        List<RechargeChannel> items = new ArrayList<>();
        for (RechargeChannel channel : channels) {
            if (canPay(channel.getId())) {
                items.add(channel);
            }
        }
        return items;
    }

    public void setConfig(PayConfig config) {
        payConfig = config;
    }

    public PayConfig getPayConfig() {
        return payConfig;
    }

    public void selectChannel(int channel) {
        channelId = channel;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The logged-in user's id. */
    public String getUserId() {
        return String.valueOf(UserManager.INSTANCE.getUserInfo().getUin());
    }

    /** Told how each channel payment ended. */
    public void setPayCallback(IGPPayObsv callback) {
        payCallback = callback;
    }

    /** The item the next order buys. */
    public void startPayment(GPSDKGamePayment gamePayment) {
        payment = gamePayment;
    }

    /**
     * Creates the request's order on the server. blocking: waits for the answer (call it off the
     * main thread, which delivers it), even when owner is gone by then; else the result is filled
     * in when the answer comes, while owner is alive.
     */
    public PayOrderResult requestOrder(PayRequest request, boolean blocking, Lifeful owner) {
        PayOrderResult result = new PayOrderResult();
        CountDownLatch answered = new CountDownLatch(1);
        boolean sent = PayOrderRequester.requestRecharge(request, new RequestTask(new ResultCallback() {
            @Override
            public void onSuccess(RequestResult reply) {
                RechargeResponse response = (RechargeResponse) reply.getData();
                result.code = response.getResult();
                result.message = response.getMsg();
                result.orderId = response.getRechargeInfo().getOrderId();
                result.orderNo = response.getRechargeInfo().getOrderNo();
                answered.countDown();
            }

            @Override
            public void onFailure(RequestResult reply) {
                result.code = reply.getCode();
                result.message = "";
                answered.countDown();
            }

            @Override
            public void onProgress(int current, int total) {
            }
        }, blocking ? null : owner));
        if (!sent) {
            result.code = RequestResult.CODE_IO_ERROR;
            result.message = "";
            return result;
        }
        if (blocking) {
            try {
                answered.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return result;
    }

    /** The channel's request for an order, or null when this app has no way to pay through the channel. */
    public PayRequest createRequest(int channel, PayConfig config, int itemCount, PayOrderResult order, Activity activity) {
        PayRequest request;
        switch (channel) {
            case CHANNEL_WECHAT:
            case CHANNEL_WECHAT_2:
                WechatRequest wechat = new WechatRequest(config);
                GPSDKGamePayment item = payment;
                wechat.payParams = "orderNo=" + order.orderNo + "&count=" + itemCount
                        + (item != null ? "&name=" + item.mItemName + "&detail=" + item.mPaymentDes : "");
                request = wechat;
                break;
            case CHANNEL_HEE_ALIPAY:
            case CHANNEL_HEE_WECHAT:
                HeeRequest hee = new HeeRequest(config);
                hee.channelCode = channel == CHANNEL_HEE_ALIPAY ? "22" : "30";
                request = hee;
                break;
            case CHANNEL_CMBC:
                CmbcRequest cmbc = new CmbcRequest(config);
                cmbc.url = config.getCmbcPayUrl() + "?order=" + order.orderId;
                request = cmbc;
                break;
            default:
                return null;
        }
        request.mCurrentActivity = activity;
        request.extra = getUserId();
        return request;
    }

    /** Pays the request through its channel; blocks until the channel answers. */
    public PayResult payChannel(PayRequest request) {
        IGPPay pay;
        if (request instanceof WechatRequest) {
            pay = new WechatPay();
        } else if (request instanceof HeeRequest) {
            pay = new HeePay();
        } else {
            pay = new CmbcPay();
        }
        PayResult result = pay.paySync(request);
        IGPPayObsv callback = payCallback;
        if (callback != null) {
            callback.onPayResult(result);
        }
        return result;
    }

    private static boolean canPay(int channel) {
        return channel == CHANNEL_WECHAT || channel == CHANNEL_WECHAT_2 || channel == CHANNEL_HEE_ALIPAY
                || channel == CHANNEL_HEE_WECHAT || channel == CHANNEL_CMBC;
    }
}
