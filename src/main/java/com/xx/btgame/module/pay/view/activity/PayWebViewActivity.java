/*
 * Hosts a payment page, either handing the payment URL to the system browser or loading it in its
 * own web view. When the user comes back, it asks the server for the order's result and reports a
 * result code through the shared pay callback hub. onPause sets canCheck, so the query runs on a
 * resume that follows a pause, not on first launch. isPaying keeps at most one query pending. Each
 * outcome dismisses the loading dialog, and most outcomes dispatch a code and finish the activity.
 * Leaving with back dispatches its own code before closing.
 */
package com.xx.btgame.module.pay.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.xx.btgame.R;
import com.xx.btgame.view.activity.SimpleWebViewActivity;

import app.dialog.DialogConfig;
import app.dialog.DialogHelper;
import app.pay.cmbc.CmbcRequest;
import lib.proto.model.RechargeInfo;
import lib.proto.model.RechargeResponse;
import lib.proto.model.RechargeState;
import app.network.request.RequestResult;
import app.network.request.ResultCallback;
import core.app.main.module.pay.callback.PayCallbackHub;
import core.app.main.module.pay.model.PayRequest;
import core.app.main.module.pay.model.PayResult;
import lib.app.core.module.pay.channel.web.ChannelPayRequest;
import lib.app.core.module.pay.query.PayResultChecker;
import app.util.ToastUtils;
import core.support.util.log.Logger;

/**
 * 充值界面
 */
public class PayWebViewActivity extends SimpleWebViewActivity {
    /**
     * Read from the intent in onCreate; a null value makes onResume leave the page through
     * onBackPressed.
     */
    public PayRequest payParam;
    //标记支付结束了之后，是否可以进行查询充值的结果
    public boolean canCheck = false;

    /**
     * Stops checkPayResult from starting a second query while one is pending; cleared when the
     * query ends in failure or success, or when it cannot be sent.
     */
    public boolean isPaying = false;
    /**
     * Defaults to true when the intent lacks the extra; setTheme reads the extra itself instead of
     * relying on this field.
     */
    public boolean isJumpToSystemBrowser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the fields already hold their values during the base
        // class's creation steps.
        payParam = (PayRequest) getIntent().getSerializableExtra("pay_channel_base_param");
        isJumpToSystemBrowser = getIntent().getBooleanExtra("IS_JUMP_TO_SYSTEM_BROWSER", true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPage() {
        // Without a URL extra there is nothing to show, so the activity closes at once.
        if (getIntent().hasExtra("webview_url")) {
            // In browser mode the page goes to an external VIEW intent and this activity stays
            // behind it; its onPause then arms the result check for when the user returns.
            if (isJumpToSystemBrowser) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(getIntent().getStringExtra("webview_url"));
                intent.setData(content_url);
                startActivity(intent);
            } else {
                super.initPage();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("PayWebViewActivity", "onResume, isCanCheck = " + canCheck);
        if (payParam == null) {
            // 正常不会走到这里，防止出现未知异常
            onBackPressed();
        } else {
            // Only ChannelPayRequest and CmbcRequest orders are queried; other request types
            // resume without a check.
            if (canCheck && (payParam instanceof ChannelPayRequest || payParam instanceof CmbcRequest)) {
                checkPayResult(payParam);
            }
        }
    }

    /**
     * Starts one server query for param.orderId and maps the outcome to a PayResult code: a
     * succeeded state dispatches 9000, any other non-pending state dispatches 4000, and a pending
     * state dispatches 4000 only after the user confirms the dialog. A false return from
     * queryResult means nothing was sent and is handled after the callback block.
     */
    public final void checkPayResult(PayRequest param) {
        if (isPaying) {
            return;
        }
        isPaying = true;
        PayResult result = new PayResult();
        // Held in a one-element array so the anonymous callbacks can clear the reference after
        // dismissing it, since a captured local must be effectively final.
        final Dialog[] loadingDialog = {DialogHelper.showProgressDialog(this)};
        if (!PayResultChecker.queryResult(param.orderId, new ResultCallback() {
            @Override
            public void onFailure(RequestResult error) {
                if (loadingDialog[0] != null) {
                    loadingDialog[0].dismiss();
                    loadingDialog[0] = null;
                }

                // Error code 1001 shows the network toast, dispatches 4000 and closes; other
                // errors only toast, dispatch nothing, and leave the page open when it is shown in
                // the web view.
                if (error.getCode() == 1001) {
                    ToastUtils.show(R.string.network_error_tips);
                    result.code = 4000;
                    PayCallbackHub.getInstance().dispatch(result);
                    finish();
                } else {
                    ToastUtils.show(R.string.recharge_result_fail);
                    if (isJumpToSystemBrowser) {
                        finish();
                    }
                }
                isPaying = false;
            }

            @Override
            public void onSuccess(RequestResult success) {
                if (loadingDialog[0] != null) {
                    loadingDialog[0].dismiss();
                    loadingDialog[0] = null;
                }
                RechargeResponse response = (RechargeResponse) success.getData();
                RechargeInfo status = response.getRechargeInfo();
                if (status.getState() == RechargeState.XXPayRechargeState_Succeed) {
                    result.code = 9000;
                    PayCallbackHub.getInstance().dispatch(result);
                    finish();
                } else if (status.getState() == RechargeState.XXPayRechargeState_Ing) {
                    // A pending order shows a non-cancelable dialog with one button; 4000 is
                    // dispatched and the activity closed only when that button is pressed.
                    DialogConfig config = new DialogConfig();
                    config.hideNegative = true;
                    config.cancelable = false;
                    config.cancelable = false;
                    config.message = getString(R.string.query_order_result);
                    config.positiveText = getString(R.string.sure);
                    config.callback = new DialogConfig.Callback() {
                        @Override
                        public void onPositive(Dialog dialog, Context context) {
                            dialog.dismiss();
                            result.code = 4000;
                            PayCallbackHub.getInstance().dispatch(result);
                            finish();
                        }

                        @Override
                        public void onNegative(Dialog dialog, Context context) {

                        }
                    };
                    DialogHelper.showDialogOnMainThread(PayWebViewActivity.this, config);
                } else {
                    ToastUtils.show(R.string.recharge_fail_tips);
                    result.code = 4000;
                    PayCallbackHub.getInstance().dispatch(result);
                    finish();
                }
                // Cleared as soon as the callback returns, before a pending dialog is answered, so
                // a later resume can start another query.
                isPaying = false;
            }

            @Override
            public void onProgress(int progress, int progress_max) {
            }
        })) {
            // 网络请求没有发送成功
            if (loadingDialog[0] != null) {
                // No callback will arrive for an unsent query, so the dialog and isPaying are
                // reset here instead.
                loadingDialog[0].dismiss();
                loadingDialog[0] = null;
            }
            ToastUtils.show(R.string.recharge_result_fail);
            isPaying = false;
            if (isJumpToSystemBrowser) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Dispatches 6001 on every back press, including the exit onResume makes for a null
        // request, before the normal back handling.
        PayResult result = new PayResult();
        result.code = 6001;
        PayCallbackHub.getInstance().dispatch(result);
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("PayWebViewActivity", "onPause");
        // Set on every pause, so returning from the browser or from any other screen triggers the
        // check in onResume.
        canCheck = true;
    }

    @Override
    public void setTheme(int resid) {
        // Web-view mode forces the AppTheme style from com.sdk.R; browser mode keeps the theme
        // passed in.
        isJumpToSystemBrowser = getIntent().getBooleanExtra("IS_JUMP_TO_SYSTEM_BROWSER", true);
        if (!isJumpToSystemBrowser) {
            super.setTheme(com.sdk.R.style.AppTheme);
        } else {
            super.setTheme(resid);
        }
    }
}
