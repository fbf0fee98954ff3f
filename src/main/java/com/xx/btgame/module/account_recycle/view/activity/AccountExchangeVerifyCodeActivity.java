/*
 * Verifies the user by SMS code before a game account is bound for recycling. The account, app
 * name, package name and code type come from the Intent. Tapping the right-hand text of the code
 * input calls presenter.exchange, and onExchangeSuccess starts a 120-second countdown that
 * disables that text. Tapping description1 submits the typed code with the account through
 * bindGameAccount. On bind success an analytics event is sent and a dialog appears; confirming it
 * posts RecycleRefreshEvent and finishes. After a code is sent, leaving asks for confirmation
 * first.
 */
package com.xx.btgame.module.account_recycle.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityVerifyCodeBinding;
import com.xx.btgame.view.activity.BaseActivity;

import com.google.protobuf.InvalidProtocolBufferException;

import app.recycle.event.RecycleRefreshEvent;
import lib.app.core.module.recycle.contract.IAccountExchangePresenter;
import lib.app.core.module.recycle.contract.IAccountExchangeView;
import app.exchange.recycle.AccountExchangePresenter;
import app.account.UserManager;
import app.dialog.DialogConfig;
import app.dialog.DialogHelper;
import lib.util.common.PhoneFormatUtils;
import app.util.ToastUtils;
import core.proto.model.GameAccount;
import app.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码页面
 */
public final class AccountExchangeVerifyCodeActivity extends BaseActivity
    implements IAccountExchangeView, View.OnClickListener {

    /**
     * Null when the extra is missing or fails to parse; then onClick for description1 does nothing
     * beyond the empty-code check.
     */
    public GameAccount accountGameUin;
    public IAccountExchangePresenter presenter;
    public ActivityVerifyCodeBinding binding;
    /**
     * True while the timer runs; onTick and onFinish touch the view only while it holds, so
     * clearing it silences late callbacks.
     */
    public boolean counting;
    public CountDownTimer countDownTimer;
    public int codeType;
    /**
     * Set by onExchangeSuccess and cleared only by stopCountDown; it decides whether back shows
     * the exit dialog.
     */
    public boolean codeSent;
    /**
     * Like packageName below, stays empty when its extra is absent and is sent as-is in event
     * 2056.
     */
    public String appName = "";
    public String packageName = "";

    public final AccountExchangeVerifyCodeActivity self = this;

    @Override
    public AccountExchangeVerifyCodeActivity requestTag() {
        return self;
    }

    @Override
    public void onExchangeSuccess() {
        codeSent = true;
        startCountDown();
    }

    @Override
    public void onBindSuccess() {
        Analytics.EventBuilder eventBuilder = Analytics.getInstance().newEvent();
        //appName
        eventBuilder.put("appName", appName);
        //pkgName
        eventBuilder.put("pkgName", packageName);
        eventBuilder.send(2056);

        DialogConfig data = new DialogConfig();
        // Not cancelable and with no negative button, so the positive button is the only way to
        // close it.
        data.setCancelable(false);
        data.setMessage("小号回收成功~\n" + "奖励的平台币将稍后到账");
        data.setHideNegative(true);
        data.setPositiveText("确定");
        data.setCallback(new DialogConfig.Callback() {
            @Override
            public void onNegative(Dialog dialog, Context context) {
            }

            @Override
            public void onPositive(Dialog dialog, Context context) {
                // Posted before finish so RecycleRefreshEvent subscribers are told of the
                // successful bind.
                EventBus.getDefault().post(new RecycleRefreshEvent());
                dialog.dismiss();
                finish();
            }
        });
        DialogHelper.showConfigDialog(this, data);
    }

    /**
     * The app and package names are read only when the account extra is present; codeType is read
     * in any case and falls back to -1.
     */
    public final void readIntentExtras() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("INTENT_KEY_OF_ACCOUNT_GAME_UIN")) {
                byte[] byteData = getIntent().getByteArrayExtra("INTENT_KEY_OF_ACCOUNT_GAME_UIN");
                if (byteData != null) {
                    try {
                        accountGameUin = GameAccount.parseFrom(byteData);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
                if (getIntent().hasExtra("INTENT_KEY_OF_APP_NAME")) {
                    appName = getIntent().getStringExtra("INTENT_KEY_OF_APP_NAME");
                }
                if (getIntent().hasExtra("INTENT_KEY_OF_PKG_NAME")) {
                    packageName = getIntent().getStringExtra("INTENT_KEY_OF_PKG_NAME");
                }
            }
            codeType = getIntent().getIntExtra("INTENT_KEY_OF_CODE_TYPE", -1);
        }

    }

    /**
     * The timer is built once and reused; each call restarts it at 120 s with 1 s ticks. Example:
     * with 45,300 ms left, 45,300 / 1000 = 45 goes into the disabled-state text.
     */
    public final synchronized void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(120 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (counting) {
                        binding.verifyCodeInput.setRightTextEnabled(false);
                        binding.verifyCodeInput.getRightTextView().setTextColor(getResources().getColor(R.color.color_999999));
                        binding.verifyCodeInput.setRightText(getString(R.string.send_verification_code_disable_tips, millisUntilFinished / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    if (counting) {
                        binding.verifyCodeInput.setRightTextEnabled(true);
                        binding.verifyCodeInput.getRightTextView().setTextColor(getResources().getColor(R.color.color_primary));
                        binding.verifyCodeInput.setRightText(getString(R.string.resend_verification_code));
                        // Clearing counting ends the countdown state, but codeSent stays true, so
                        // back still asks before leaving.
                        counting = false;
                    }
                }
            };
        }
        counting = true;
        countDownTimer.start();
    }

    public final void initPresenter() {
        // Must be set before initViews, whose right-text listener calls presenter.exchange.
        presenter = new AccountExchangePresenter(this);
    }

    @Override
    public void hideLoading() {
        // Closes the "正在提交" dialog that onClick opens before bindGameAccount.
        dismissDialogOnUi();
    }

    public final void initViews() {
        binding.title.setTitle("验证身份");
        binding.title.setLeftImgOnClickListener(this);
        binding.verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.verifyCodeInput.setRightTextClickListener(v -> {
            // Requests a code of the type read from the Intent; the countdown disables this text
            // after each success.
            presenter.exchange(codeType);
        });
        binding.verifyCodeInput.setRightText(getString(R.string.send_sms_code));
        // Inserts the signed-in user's phone number, formatted by PhoneFormatUtils, into the tip
        // text.
        binding.description2.setText(getString(R.string.mobile_verification_code_tips, PhoneFormatUtils.formatPhoneNum(UserManager.INSTANCE.getUserInfo().getPhoneNum())));
        binding.description1.setOnClickListener(this);
    }

    public final void showExitDialog() {
        DialogConfig.Callback callback = new DialogConfig.Callback() {
            @Override
            public void onNegative(Dialog dialog, Context context) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(Dialog dialog, Context context) {
                // Cancels the timer before finishing so no tick updates the view after the user
                // leaves.
                stopCountDown();
                dialog.dismiss();
                finish();
            }
        };
        showCustomDialog(getString(R.string.are_you_sure), getString(R.string.cancel_send_sms_content), getString(R.string.force_exit), getString(R.string.continue_send_sms), callback);
    }

    public final void stopCountDown() {
        // Does nothing if no timer was ever created. Otherwise it cancels the timer and clears
        // both flags, so late callbacks are ignored and back no longer asks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            counting = false;
            codeSent = false;
        }
    }

    @Override
    public void onBackPressed() {
        if (codeSent) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The title-bar arrow goes through onBackPressed, so it gets the same exit confirmation as
        // system back.
        if (id == R.id.title_bar_left_img) {
            onBackPressed();
        } else if (id == R.id.description1) {
            // An empty code is rejected with a toast; a null account is skipped without a message.
            if (TextUtils.isEmpty(binding.verifyCodeInput.getText())) {
                ToastUtils.show("验证码不能为空");
            } else if (accountGameUin != null) {
                // The non-cancelable progress dialog stays up until the presenter calls
                // hideLoading.
                showDialogOnUi(false, "正在提交", null);
                presenter.bindGameAccount(accountGameUin, binding.verifyCodeInput.getText());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVerifyCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        initPresenter();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating the view after destruction.
        stopCountDown();
    }

}
