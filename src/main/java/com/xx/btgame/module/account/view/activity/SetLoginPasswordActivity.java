/*
 * Collects a new password twice, checks that both fields are filled and equal, then hands it to
 * one of two inherited setters chosen by the flow type read from the launching Intent. onCreate
 * reads the extras before building the UI, so flowType already decides whether the back arrow is
 * hidden and the skip text and its analytics are set up. The activity stays registered with the
 * default EventBus from creation to destruction and closes itself when a successful
 * LoginResultEvent arrives.
 */
package com.xx.btgame.module.account.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivitySetLoginPasswordBinding;

import app.recycle.event.LoginResultEvent;
import app.analytics.Analytics;
import app.login.LoginDialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SetLoginPasswordActivity extends UserBaseActivity {

    /**
     * Stays 1 when the Intent has no "type" extra. Only 2 and 3 lead to a request in submit(), and
     * 3 also enables the skip path and analytics events in onCreate.
     */
    public int flowType = 1;
    /**
     * Stays null unless the extra is present, like smsCode below; both are used only by the flow-2
     * branch of submit().
     */
    public String mobileNum;
    public String smsCode;
    public ActivitySetLoginPasswordBinding binding;

    public SetLoginPasswordActivity() {
        super();
    }

    @Override
    public void setupTransparentSystemBars() {
        // The light status-bar flag needs API 23, so on older versions this override changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // Dark status-bar icons keep the bar readable once it is painted white on the next
            // line.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Each field is overwritten only when its key is present, so absent keys keep the defaults:
     * null strings and flowType 1.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("KEY_MOBILE_NUM")) {
                mobileNum = intent.getStringExtra("KEY_MOBILE_NUM");
            }
            if (intent.hasExtra("KEY_SMS_CODE")) {
                smsCode = intent.getStringExtra("KEY_SMS_CODE");
            }
            if (intent.hasExtra("type")) {
                flowType = intent.getIntExtra("type", 1);
            }
        }
    }

    /**
     * Validation stops at the first failure with a toast, checking in order: empty password, empty
     * confirmation, mismatch. For example, "abc" and "abd" pass both emptiness checks and stop at
     * the mismatch toast. With flowType 1, passing validation sends nothing.
     */
    public final void submit() {
        if (flowType == 3) {
            // Event 1901 is sent before validation, so it counts every flow-3 tap, including ones
            // rejected below.
            Analytics.getInstance().newEvent().send(1901);
        }

        String password = binding.passwordInput.getText();
        String confirmPassword = binding.confirmPasswordInput.getText();
        if (TextUtils.isEmpty(password)) {
            showToastById(R.string.forget_pswd_input_hint_tip);
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            showToastById(R.string.forget_pswd_input_confirm_password_hint_tip);
            return;
        }
        // The comparison is exact and case-sensitive; password is non-null here because isEmpty
        // already passed.
        if (!password.equals(confirmPassword)) {
            showToastById(R.string.password_check_error);
            return;
        }

        if (flowType == 2) {
            setInitialPassword(password, mobileNum, smsCode);
        } else if (flowType == 3) {
            setPayPassword(password);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetLoginPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Paired with unregister in onDestroy, so onLoginResultEvent can be called only while the
        // activity exists.
        EventBus.getDefault().register(this);
        // Must run before the flowType check below; otherwise the field would still be 1 and the
        // flow-3 UI would never appear.
        readIntentExtras();
        binding.titleBar.setTitleBarBackgroundColor(Color.WHITE);

        binding.tipText.setText(R.string.has_not_set_login_password);
        // Calls the superclass back handling directly because this class's onBackPressed does
        // nothing; in flow 3 even this arrow is hidden.
        binding.titleBar.setLeftImgRes(R.drawable.theme_back_icon, v -> SetLoginPasswordActivity.super.onBackPressed());
        if (flowType == 3) {
            binding.titleBar.hideLeftImg();
            binding.submitText.setVisibility(View.VISIBLE);
            // The skip text finishes the screen, posts a successful LoginResultEvent, calls
            // notifyAccountChanged(1) and records event 1902, without setting any password.
            binding.submitText.setOnClickListener(v -> {
                finish();
                LoginResultEvent event = new LoginResultEvent();
                event.setSuccess(true);
                EventBus.getDefault().post(event);
                LoginDialogHelper.INSTANCE.notifyAccountChanged(1);
                Analytics.getInstance().newEvent().send(1902);
            });
            // Event 1900 is sent once per creation in flow 3.
            Analytics.getInstance().newEvent().send(1900);
        }
        binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.passwordInput.setHint(R.string.password_limit_tips);
        // Both inputs get the same length limit so a valid password can always be confirmed.
        limitPasswordLength(binding.passwordInput);
        limitPasswordLength(binding.confirmPasswordInput);
        // The submit control is found by a numeric resource id rather than through the binding;
        // each click runs submit().
        findViewById(2131230870).setOnClickListener(v -> {
            submit();
        });
    }

    /**
     * With system back ignored, the exits are the title-bar arrow, the skip text in flow 3, and a
     * successful LoginResultEvent.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽系统返回键
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so finish() runs there; null events and failed results leave
     * the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginResultEvent(LoginResultEvent event) {
        if (event == null) {
            return;
        }
        if (event.isSuccess()) {
            finish();
        }
    }

}
