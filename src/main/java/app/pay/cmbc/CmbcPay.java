/*
 * Runs a blocking payment: paySync checks the request type and that com.tencent.mm is installed,
 * then posts a dialog that cannot be cancelled. Its confirm button registers a PayCallbackHub
 * listener and opens a pay web view at the request url. The calling thread then waits on a
 * one-slot queue until that listener, or the empty-url branch, fills it. Calling paySync on the
 * main thread would leave take() waiting on the thread that has to handle the confirm click.
 */
package app.pay.cmbc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.xx.btgame.R;
import com.xx.btgame.module.pay.api.IGPPay;

import core.app.main.module.pay.callback.PayCallbackHub;
import core.app.main.module.pay.model.PayRequest;
import core.app.main.module.pay.model.PayResult;
import app.account.Navigator;
import app.dialog.DialogConfig;
import app.dialog.DialogHelper;
import app.util.ApplicationUtils;
import core.support.util.PackageUtils;
import app.util.ToastUtils;
import core.support.util.log.Logger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class CmbcPay implements IGPPay {
    public CmbcRequest request;
    /**
     * Recreated with capacity 1 by each paySync that passes the checks, and read through this
     * field by enqueueResult.
     */
    public BlockingQueue<PayResult> resultQueue;
    public PayResult result;

    public Activity activity;

    /**
     * add throws when the single slot is already full; the exception is logged and that result is
     * dropped.
     */
    public final void enqueueResult(PayResult result) {
        try {
            resultQueue.add(result);
        } catch (Exception e) {
            Logger.e("CMBCPay", e.toString());
        }
    }

    @Override
    public PayResult paySync(PayRequest appPayRequestVO) {
        result = new PayResult();

        // Failed checks return before the queue is created, so these paths never block.
        if (!(appPayRequestVO instanceof CmbcRequest)) {
            result.code = 1001;

            return result;
        }
        if (!PackageUtils.isInstalled(ApplicationUtils.getContext(), "com.tencent.mm")) {
            ToastUtils.show(R.string.wx_not_installed);
            result.code = 1003;

            return result;
        }

        request = ((CmbcRequest) appPayRequestVO);
        activity = request.mCurrentActivity;
        resultQueue = new ArrayBlockingQueue<>(1);
        Logger.debug("CMBCPay", "activity: " + activity);

        if (!TextUtils.isEmpty(request.url)) {
            Logger.debug("CMBCPay", "url = " + request.url);
            DialogConfig config = new DialogConfig();
            // The dialog cannot be dismissed, and onNegative does nothing. Confirming is therefore
            // the only way to reach the hub listener that unblocks take().
            config.cancelable = false;
            config.message = request.mCurrentActivity.getString(R.string.cmbc_dialog_message);
            config.hideNegative = true;
            config.title = request.mCurrentActivity.getString(R.string.dialog_title);
            config.callback = new DialogConfig.Callback() {
                @Override
                public void onPositive(Dialog dialog, Context context) {
                    // The listener dismisses the dialog and hands the hub's result to the waiting
                    // take().
                    PayCallbackHub.getInstance().register(new PayCallbackHub.ResultListener() {
                        @Override
                        public void onResult(PayResult result) {
                            dialog.dismiss();
                            enqueueResult(result);
                        }
                    });
                    // The last argument is true only when payMode is 0.
                    Navigator.openPayWebView(request.mCurrentActivity, request.url, request, request.payMode == 0);
                }

                @Override
                public void onNegative(Dialog dialog, Context context) {

                }
            };
            DialogHelper.showDialogOnMainThread(request.mCurrentActivity, config);
        } else {
            // The code is overwritten to 1001 four lines below, so this path returns 1001 with the
            // retry text as both message and description.
            result.code = 3;
            ToastUtils.show(R.string.pay_fail_retry);
            result.message = request.mCurrentActivity.getString(R.string.pay_fail_retry);
            result.description = request.mCurrentActivity.getString(R.string.pay_fail_retry);
            result.code = 1001;
            enqueueResult(result);
        }

        // take() returns the enqueued result; if it is interrupted, the result built above is
        // returned as it stands.
        try {
            result = resultQueue.take();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("CMBCPay", "返回结果" + result.code);
        return result;
    }
}
