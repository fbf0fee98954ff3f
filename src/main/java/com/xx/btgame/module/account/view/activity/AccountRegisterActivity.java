/*
 * Registers a new account from an ID and a password typed twice. onCreate inflates the binding,
 * copies the IS_FROM_AUTH extra into the base class's force-set-password flag, wires the
 * listeners, and builds the hints and the agreement text. The register button checks the fields
 * and the consent toggle before calling the base class's register. Back navigation reports a
 * cancel result to LoginDialogHelper with the same flag.
 */
package com.xx.btgame.module.account.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;

import common.app.core.config.AppConfig;
import app.login.LoginDialogHelper;
import app.account.Navigator;
import common.app.core.ui.span.ClickableLinkSpan;
import app.analytics.Analytics;
import lib.util.common.DisplayUtils;
import app.util.ToastUtils;
import common.util.base.transition.ActivityTransitionUtils;

import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityAccountRegisterBinding;

import kotlin.Unit;

/**
 * 注册页面
 */
public final class AccountRegisterActivity extends UserBaseActivity implements View.OnClickListener {

  /**
   * Set in onCreate before any setup method runs; every method below reads its views through it.
   */
  public ActivityAccountRegisterBinding binding;

  @Override public void setupTransparentSystemBars() {
    super.setupTransparentSystemBars();
    // Light status-bar icons and the white bar need API 23 or later; below that only the base
    // setup applies.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Window window = getWindow();
      View decor = window.getDecorView();
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      window.setStatusBarColor(Color.WHITE);
    }
  }

  /**
   * Returns Unit, which onCreate ignores. A null intent or a missing extra leaves the flag as the
   * base class holds it.
   */
  public final Unit handleIntentExtras() {
    Intent intent = getIntent();
    if (intent != null) {
      if (intent.hasExtra("IS_FROM_AUTH")) {
        setForceSetPassword(intent.getBooleanExtra("IS_FROM_AUTH", false));
      }
    }
    return Unit.INSTANCE;
  }

  public final void setupHints() {
    binding.titleBar.setTitle("");
    String phoneHint = getString(R.string.register_gp_id_hint);

    SpannableString phoneHintSpan = new SpannableString(phoneHint);
    // The hint text from the first "(" to the end is shrunk to 11sp; a hint without "(" is set
    // plain. Example: for a hint "ID (letters)", the smaller span covers "(letters)".
    if (phoneHint.contains("(")) {
      int position = phoneHint.indexOf("(");
      final AbsoluteSizeSpan span = new AbsoluteSizeSpan((int)DisplayUtils.spToPx(this, 11.0f));
      phoneHintSpan.setSpan(span, position, phoneHint.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      binding.phoneInput.setHint(phoneHintSpan);
    } else {
      binding.phoneInput.setHint(R.string.register_gp_id_hint);
    }
    binding.phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);

    String passHint = getString(R.string.register_password_hint);
    SpannableString passHintSpan = new SpannableString(passHint);
    if (passHint.contains("(")) {
      int position = passHint.indexOf("(");
      final AbsoluteSizeSpan span = new AbsoluteSizeSpan((int)DisplayUtils.spToPx(this, 11.0f));
      passHintSpan.setSpan(span, position, passHint.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      binding.passwordInput.setHint(passHintSpan);
    } else {
      binding.passwordInput.setHint(R.string.register_password_hint);
    }
    binding.codeInput.setHint(R.string.register_confirm_hint);
    // The ID field gets the same input limit the login screen puts on its account field.
    limitNicknameInput(binding.phoneInput);
    // This text view is the register button; onClick sends its id to submitRegister.
    binding.codeButtonText.setText(R.string.register_shake);

    // Uses the same fixed offsets as the login screen, 6 to 12 and 13 to the end. A change to
    // login_third_account_text has to be matched in both places.
    SpannableString stringBuilder = new SpannableString(getString(R.string.login_third_account_text));
    stringBuilder.setSpan(
        new ClickableLinkSpan(getResources().getColor(R.color.color_F64E4B), false, (v) -> {
          Navigator.INSTANCE.openShareApp(AccountRegisterActivity.this);
        }), 6, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE
    );
    stringBuilder.setSpan(
        new ClickableLinkSpan(getResources().getColor(R.color.color_F64E4B), false, (v) -> {
          String policyUrl = AppConfig.INSTANCE.getPrivacyPolicyUrl();
          Navigator.openSimpleWebViewWithDefaults(AccountRegisterActivity.this, getString(R.string.system_glance_privacy), policyUrl, false, "", false, 0, 64, null);
        }), 13, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE
    );
    binding.agreementText.setText(stringBuilder);
    binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    binding.agreementText.setHighlightColor(Color.TRANSPARENT);
  }

  public final void setupListeners() {
    binding.titleBar.setLeftImgOnClickListener((v) -> {
      Analytics.getInstance().newEvent().send(1885);
      onBackPressed();
    }
    );
    binding.titleBar.setTitleBarBackgroundColor(getResources().getColor(android.R.color.white));
    binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    // The confirm field is masked like the password field and gets the same length limit.
    binding.codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    limitPasswordLength(binding.passwordInput);
    limitPasswordLength(binding.codeInput);

    binding.codeButtonText.setOnClickListener(this);
    binding.submitText.setOnClickListener(this);
    // submitText is the consent toggle here and starts unselected. validateAndRegister will not
    // proceed until it is selected.
    binding.submitText.setSelected(false);
    binding.contentLayout.setOnClickListener(this);
  }

  /**
   * Validation runs first, and the analytics event is sent whether or not validation passed.
   */
  public final void submitRegister() {
    validateAndRegister();
    Analytics.getInstance().newEvent().send(1916);
  }

  /**
   * Checks run in order: ID, password, confirmation, match, consent. The first failure shows a
   * toast and returns. Example: password "abc123" with confirmation "abc124" passes the emptiness
   * checks and stops at the mismatch toast. The three trailing empty strings are passed to the
   * base class's register.
   */
  public final void validateAndRegister() {
    String username = binding.phoneInput.getText();
    String password = binding.passwordInput.getText();
    String passwordConfirm = binding.codeInput.getText();
    if (TextUtils.isEmpty(username)) {
      showToastById(R.string.login_gpid_null);
      return;
    }
    if (TextUtils.isEmpty(password)) {
      showToastById(R.string.login_password_null);
      return;
    }
    if (TextUtils.isEmpty(passwordConfirm)) {
      showToastById(R.string.login_reset_password6_tip);
      return;
    }
    if (!TextUtils.equals(password, passwordConfirm)) {
      showToastById(R.string.login_password_error_2);
      return;
    }
    if (!binding.submitText.isSelected()) {
      ToastUtils.show("请查阅并确认《用户协议》和《隐私政策》");
      return;
    }
    register(username, password, "", "", "");
  }

  /**
   * Reports result code 2 with the force-set-password flag, the same way the login screen handles
   * back.
   */
  @Override public void onBackPressed() {
    finish();
    LoginDialogHelper.INSTANCE.onLoginResult(this, 2, isForceSetPassword());
    ActivityTransitionUtils.applyExitTransition(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.code_button_text:
        submitRegister();
        break;
      // A tap on the content layout toggles consent just like the toggle itself. The new state
      // decides which of the two analytics events is sent.
      case R.id.activity_account_register_content_layout:
      case R.id.submit_text:
        binding.submitText.setSelected(!binding.submitText.isSelected());
        if (binding.submitText.isSelected()) {
          Analytics.getInstance().newEvent().send(1887);
        } else {
          Analytics.getInstance().newEvent().send(1886);
        }
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ActivityAccountRegisterBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Extras are read before the listeners are wired, so the flag is already set before any
    // handler can fire.
    handleIntentExtras();
    setupListeners();
    setupHints();
  }
}
