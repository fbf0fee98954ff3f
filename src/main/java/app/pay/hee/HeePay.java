/*
 * Runs a blocking payment through HeepayPlugin. paySync validates the request, its
 * RechargeActivity, the needed payment app and the order number, registers callback with the
 * activity, launches the plugin on the UI thread and waits on a one-slot queue. The activity
 * result reaches callback, which maps respCode onto the result field and enqueues it, releasing
 * paySync. request and result are instance fields read by both paths, so a concurrent second
 * paySync would replace them mid-payment.
 */
package app.pay.hee;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.heepay.plugin.api.HeepayPlugin;
import com.xx.btgame.R;
import com.xx.btgame.module.pay.api.IActivityLifeCycleCallback;
import com.xx.btgame.module.pay.api.IGPPay;
import com.xx.btgame.module.pay.view.activity.RechargeActivity;

import core.app.main.module.pay.model.PayRequest;
import core.app.main.module.pay.model.PayResult;
import core.support.util.PackageUtils;
import app.util.ToastUtils;
import core.support.util.log.Logger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class HeePay implements IGPPay {
    public HeeRequest request;
    /**
     * Created once per instance and shared by paySync, which takes from it, and callback, which
     * fills it.
     */
    public final BlockingQueue<PayResult> resultQueue = new ArrayBlockingQueue<>(1);
    public PayResult result;

    /**
     * Returns false after a toast only when channelCode is "22" and com.eg.android.AlipayGphone is
     * missing; any other channel passes. It reads the request field, so paySync assigns request
     * before calling it.
     */
    public final boolean isAlipayInstalled(HeeRequest payRequest) {
        if (TextUtils.equals(request.channelCode, "22") && !PackageUtils.isInstalled(payRequest.mCurrentActivity, "com.eg.android.AlipayGphone")) {
            ToastUtils.show(R.string.ali_not_installed);
            return false;
        }

        return true;
    }

    /**
     * Same check for channelCode "30" and com.tencent.mm.
     */
    public final boolean isWechatInstalled(HeeRequest payRequest) {
        if (TextUtils.equals(request.channelCode, "30") && !PackageUtils.isInstalled(payRequest.mCurrentActivity, "com.tencent.mm")) {
            ToastUtils.show(R.string.wx_not_installed);
            return false;
        }
        return true;
    }

    @Override
    public PayResult paySync(PayRequest appPayRequestVO) {

        result = new PayResult();

        // Any failing condition returns 1001 before the queue or the plugin is used.
        if (appPayRequestVO.mCurrentActivity == null
                || !(appPayRequestVO instanceof HeeRequest)
                || !(appPayRequestVO.mCurrentActivity instanceof RechargeActivity)) {
            result.code = 1001;
            return result
                    ;
        }
        HeeRequest payRequest = (HeeRequest) appPayRequestVO;
        request = payRequest;
        if (!isAlipayInstalled(payRequest)
                || !isWechatInstalled(request)) {
            result.code = 4000;
            return result;
        }

        // The substring is discarded and only validates orderNo. For "A1_2", lastIndexOf gives 2
        // and the call passes. For "A12" it gives -1 and substring throws, as a null orderNo also
        // does, so the result is 4000.
        try {
            // 订单号缺少 "_" 或为空时抛出异常
            request.orderNo.substring(0, request.orderNo.lastIndexOf("_"));
        } catch (Exception e) {
            result.code = 4000;
            e.printStackTrace();
            isWechatInstalled(payRequest);
            return result;
        }

        if (payRequest.mCurrentActivity instanceof RechargeActivity) {
            RechargeActivity activity = (RechargeActivity) request.mCurrentActivity;
            // Registered before the plugin is launched, so it is in place before any activity
            // result can arrive.
            activity.setLifeCycleCallback(callback);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Token fields are comma-joined in this order; for example orderNo "A1_2",
                    // productId "p", amount 100 and channelCode "30" give "A1_2,p,100,30".
                    String token = request.orderNo + "," + request.productId + "," + ((HeeRequest) appPayRequestVO).amount + "," + request.channelCode;
                    HeepayPlugin.pay(((HeeRequest) appPayRequestVO).mCurrentActivity, token);
                }
            });
            try {
                // The taken value is ignored because callback enqueues this same result object,
                // which paySync then returns.
                resultQueue.take();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback = null;
            return result;
        } else {
            result.code = 1001;
            return result;
        }
    }


    public IActivityLifeCycleCallback callback = new IActivityLifeCycleCallback() {
        @Override
        public void onActivityResume() {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // No data is reported as a failure so that paySync stops waiting.
            if (data == null) {
                result.code = 4000;
                resultQueue.offer(result);
                return;
            }

            // Only resultCode 4128 is handled. Any other result is enqueued as a failure.
            if (resultCode == 4128) {
                // 支付完成后的回调处理
                // 返回的状态码及相关描述
                String respCode = data.getExtras().getString("respCode");
                String mErrorMsg = data.getExtras().getString("respMessage");

                // An empty respCode enqueues a failure. An unlisted respCode enqueues result with
                // its code unchanged.
                if (!TextUtils.isEmpty(respCode)) {
                    // The three checks match distinct values, so at most one applies. "01" gives
                    // 9000 with request.extra copied, "00" gives a cancel toast and 6001, and "-1"
                    // gives 4000.
                    if ("01".equals(respCode)) {
                        Logger.debug("GPHeePay", "交易状态:成功");
                        result.code = 9000;
                        result.extra = request.extra;
                    }
                    if ("00".equals(respCode)) {
                        Logger.debug("GPHeePay", "交易状态:交易中");
                        ToastUtils.show(R.string.pay_cancel_pay);
                        result.code = 6001;
                    }
                    if ("-1".equals(respCode)) {
                        Logger.debug("GPHeePay", "交易状态:支付失败");
                        result.code = 4000;
                    }

                    // add throws IllegalStateException when the slot is already full, while offer
                    // in the other branches returns false; either way an extra result is dropped.
                    try {
                        // 这里如果报错的话，我们简单忽略。
                        resultQueue.add(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    result.code = 4000;
                    resultQueue.offer(result);
                }
            } else {
                result.code = 4000;
                resultQueue.offer(result);
            }
        }
    };
}
