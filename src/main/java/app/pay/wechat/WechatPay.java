/*
 * Runs a blocking payment through WechatPayPlugin, whose shared instance the constructor
 * initializes with the application context. paySync checks the request, its RechargeActivity and
 * that com.tencent.mm is installed, registers callback with the activity, launches the plugin on
 * the UI thread and waits on a one-slot queue. The activity result reaches callback, which sets
 * the result field's code, message and toast from respCode and enqueues it to release paySync.
 */
package app.pay.wechat;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.xx.btgame.R;
import com.xx.btgame.module.pay.api.IActivityLifeCycleCallback;
import com.xx.btgame.module.pay.api.IGPPay;
import com.xx.btgame.module.pay.view.activity.RechargeActivity;

import core.app.main.module.pay.model.PayRequest;
import core.app.main.module.pay.model.PayResult;
import app.util.ApplicationUtils;
import core.support.util.PackageUtils;
import app.util.ToastUtils;
import core.support.util.log.Logger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class WechatPay implements IGPPay {
    public WechatRequest request;
    /**
     * Created once per instance; paySync takes from it and callback fills it.
     */
    public final BlockingQueue<PayResult> resultQueue = new ArrayBlockingQueue<>(1);
    public PayResult result;

    /**
     * Each new WechatPay calls init on the plugin's shared instance.
     */
    public WechatPay() {
        WechatPayPlugin.getInstance().init(ApplicationUtils.getContext());
    }

    /**
     * Reads payParams from the request field rather than from the argument, so paySync must assign
     * request before posting this. The plugin's confirm dialog is turned off.
     */
    private void launchWechatPay(PayRequest payRequest) {
        WechatPayPlugin instance = WechatPayPlugin.getInstance();
        instance.setCallResultActivity(payRequest.mCurrentActivity)
                .setShowConfirmDialog(false)
                .pay(request.payParams);
    }

    @Override
    public PayResult paySync(PayRequest appPayRequestVO) {
        result = new PayResult();

            // Any failing condition returns 1001 before the queue or the plugin is used.
            if (appPayRequestVO.mCurrentActivity == null
                || !(appPayRequestVO instanceof WechatRequest)
                    || !(appPayRequestVO.mCurrentActivity instanceof RechargeActivity)) {
            result.code = 1001;
            return result
                    ;
        }
            // A missing com.tencent.mm package gives a toast and 1003, again without blocking.
            if (!PackageUtils.isInstalled(appPayRequestVO.mCurrentActivity, "com.tencent.mm")) {
                ToastUtils.show("您还没有安装微信，请先安装");
                result.code = 1003;
                return result;
            }

        request = (WechatRequest) appPayRequestVO;
        if (appPayRequestVO.mCurrentActivity instanceof RechargeActivity) {
            ((RechargeActivity)request.mCurrentActivity).setLifeCycleCallback(callback);
        }

        // The launch runs on the UI thread while the calling thread goes on to block in take().
        appPayRequestVO.mCurrentActivity.runOnUiThread(() -> launchWechatPay(appPayRequestVO));

        try {
            // The taken value is ignored because callback enqueues this same result object. If
            // take is interrupted, result is returned with whatever code it holds.
            resultQueue.take();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    public final IActivityLifeCycleCallback callback = new IActivityLifeCycleCallback() {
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

            // Only requestCode 0 with resultCode 1 is handled. Any other result is enqueued as a
            // failure.
            if (requestCode == 0
                    && resultCode == 1) {
                // 支付完成后的回调处理
                // 返回的状态码及相关描述
                String respCode = data.getExtras().getString("respCode");
                // 相关错误描述
                String respMsg = data.getExtras().getString("respMsg");
                String errCode = data.getExtras().getString("errorCode");
                String errMsg = data.getExtras().getString("errinfo");
                // Collects the failure or unknown-state text, which is only written to the log.
                StringBuilder mErrorMsg = new StringBuilder();
                // respCode is first mapped to one of these local states, then the state to a
                // result: "00" to SUCCESS, "01" to FAILURE, "02" to USERCANCEL, "03" to UNKNOWN
                // and anything else to UNDEFINE.
                final int SUCCESS = 0;
                final int FAILURE = 1;
                final int UNKNOWN = 3;
                final int USERCANCEL = 2;
                final int UNDEFINE = -1;
                int TranStateType;

                // Switching on a null String throws NullPointerException, so a missing respCode
                // extra ends the method here with nothing enqueued.
                switch (respCode) {
                    case "00":
                        TranStateType = SUCCESS;
                        break;
                    case "01":
                        TranStateType = FAILURE;
                        break;
                    case "02":
                        TranStateType = USERCANCEL;
                        break;
                    case "03":
                        TranStateType = UNKNOWN;
                        break;
                    default:// 无效状态码
                        TranStateType = UNDEFINE;
                        break;
                }
                // For example "02" gives 6001 with the pay_cancel_pay text as message, and "00"
                // gives 9000 with request.extra copied into the result.
                switch (TranStateType) {
                    case SUCCESS:
                        Logger.debug("GPPayNowPay", "交易状态:成功");
                        result.code = 9000;
                        result.extra = request.extra;

                        break;
                    case FAILURE:
                        // FAILURE and UNKNOWN both set 4000 and show respMsg; only FAILURE logs
                        // errCode through Logger.
                        mErrorMsg.append("交易状态:失败").append("\n").append("错误码:").append(errCode).append("原因:").append(respMsg);
                        Log.i("GPPayNowPay", mErrorMsg + "errorInfo:" + errMsg);
                        result.code = 4000;
                        Logger.debug("GPPayNowPay",errCode);
                        result.message = respMsg;
                        ToastUtils.show(result.message);
                        break;
                    case USERCANCEL:
                        Logger.debug("GPPayNowPay","交易状态:取消");
                        result.code = 6001;
                        result.message = request.mCurrentActivity.getString(R.string.pay_cancel_pay);
                        ToastUtils.show(result.message);
                        break;
                    case UNKNOWN:
                        mErrorMsg.append("交易状态:未知").append("\n").append("错误码:").append(errCode).append("原因:").append(respMsg);
                        Log.i("GPPayNowPay", mErrorMsg.toString());
                        result.code = 4000;
                        result.message = respMsg;
                        ToastUtils.show(result.message);
                        break;
                    // UNDEFINE leaves result unchanged, but it is still enqueued below.
                    default:
                        break;
                }

                // add throws IllegalStateException if the slot is already full; the exception is
                // printed and this result is dropped.
                try {
                    resultQueue.add(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result.code = 4000;
                resultQueue.offer(result);
            }
        }
    };

}
