/*
 * Lets a user sign in with an account name and password. onCreate reads the auth flag from the
 * intent, builds the views and registers with EventBus, so the login outcome arrives later through
 * onLoginResultEvent. Tapping the login button runs the field and consent checks in
 * onLoginSuccess, passes the credentials to LoginManager and shows a loading dialog. The result
 * event dismisses that dialog, then either closes the screen or, for one error code, opens a
 * follow-up dialog. isFromAuth is passed to the login request, to the result reports and to the
 * alternate-login hand-offs, and the help bottom sheet is built once and reused.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.recycle.event.LoginResultEvent;
import app.login.LoginManager;
import common.app.core.config.AppConfig;
import app.login.LoginDialogHelper;
import app.account.Navigator;
import common.app.core.ui.span.ClickableLinkSpan;
import app.analytics.Analytics;
import app.util.ToastUtils;
import core.util.common.prefs.PreferenceUtils;
import common.util.base.transition.ActivityTransitionUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityAccountLoginBinding;
import com.xx.btgame.module.account.view.widget.LoginBottomLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户登录Activity
 */
public final class AccountLoginActivity extends LoginBaseActivity implements View.OnClickListener {

  /** Whether the screen was reopened from the login-limit dialog with loading; nothing reads it. */
  public static final String INTENT_EXTRA_LOGIN_SHOW_LOADING = "INTENT_EXTRA_LOGIN_SHOW_LOADING";

  /**
   * Help bottom sheet. It stays null until the first showHelpDialog call; after that, the same
   * instance and its listeners are reused.
   */
  public BottomSheetDialog loginDialog;
  /**
   * Inflated in onCreate. Every view access goes through it, so it must not be used before
   * onCreate assigns it.
   */
  public ActivityAccountLoginBinding binding;

  /**
   * Copied from the IS_FROM_AUTH extra and false when the extra is absent. It is passed to
   * loginByUserName, to both onLoginResult reports and to the alternate-login calls in onClick.
   */
  public boolean isFromAuth = false;

  @Override public void setupTransparentSystemBars() {
    super.setupTransparentSystemBars();

    // Dark status-bar icons and the white bar colour are applied together only on API 23 and
    // later, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists. Older devices keep only the base
    // class's bar setup.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Window window = getWindow();
      View decor = window.getDecorView();
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      window.setStatusBarColor(Color.WHITE);
    }
  }

  /**
   * Runs when the login button (hintText) is tapped. It checks the account, the password and the
   * consent state in that order, stops at the first failure with a toast, and only then starts the
   * request. Example: an empty account with a filled password shows only the empty-account toast.
   */
  @Override public void onLoginSuccess() {
    String userName = binding.accountInput.getText();
    String password = binding.passwordInput.getText();
    // Looked up before validation. A stored salt is sent with the password; without one the
    // password goes alone.
    String salt = LoginManager.INSTANCE.getSalt2(userName);
    //用户名密码校验
    if (TextUtils.isEmpty(userName)) {
      showToastById(R.string.login_account_null);
      return;
    }
    if (TextUtils.isEmpty(password)) {
      showToastById(R.string.login_password_null);
      return;
    }
    // The selected state of the agreement text acts as the consent checkbox. initViews starts it
    // unselected and onClick flips it.
    if (!binding.forgotText.isSelected()) {
      ToastUtils.show("请查阅并确认《用户协议》和《隐私政策》");
      return;
    }
    if (!TextUtils.isEmpty(salt)) {
      // A false return means no request was started. In that case the loading indicator is never
      // shown and the default failure toast appears instead.
      if (LoginManager.INSTANCE.loginByUserName(userName, salt, password, isFromAuth)) {
        showDialog();
      } else {
        showDefaultToast();
      }
    } else {
      // With no stored salt, an empty string is passed in its place.
      if (LoginManager.INSTANCE.loginByUserName(userName, "", password, isFromAuth)) {
        showDialog();
      } else {
        showDefaultToast();
      }
    }
  }

  /**
   * The hasExtra guard keeps isFromAuth at its field default when the caller did not set the
   * extra.
   */
  public final void readIntentExtras() {
    Intent intent = getIntent();
    if (intent.hasExtra("IS_FROM_AUTH")) {
      isFromAuth = intent.getBooleanExtra("IS_FROM_AUTH", false);
    }
  }

  public final void initViews() {
    LoginBottomLayout.LoginBottomData bottomData = new LoginBottomLayout.LoginBottomData();
    bottomData.setType(100002);
    bottomData.setContext(this);
    binding.bottomLayout.setData(bottomData);
    // The back arrow calls onBackPressed, so the cancel result is reported exactly as for the
    // system back key; an analytics event is sent afterwards.
    binding.titleBar.setLeftImgRes(R.drawable.icon_login_back, (v) -> {
      onBackPressed();
      Analytics.getInstance().newEvent().send(1851);
    });
    binding.titleBar.setTitleBarBackgroundColor(getResources().getColor(android.R.color.white));
    binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    binding.passwordInput.setRightText("获取帮助");
    // The password field's right-side text opens the help sheet.
    binding.passwordInput.setRightTextClickListener((v) -> {
      showHelpDialog();
      Analytics.getInstance().newEvent().send(1853);
    });

    limitNicknameInput(binding.accountInput);

    limitPasswordLength(binding.passwordInput);

    // Prefills the account field with the value stored under REGISTER_CUR_ACCOUNT and puts the
    // cursor at its end. An empty or missing value leaves the field blank.
    String lastRegisterPhone = PreferenceUtils.getString("REGISTER_CUR_ACCOUNT", "");
    if (!TextUtils.isEmpty(lastRegisterPhone)) {
      binding.accountInput.setText(lastRegisterPhone);
      binding.accountInput.getEditText().setSelection(lastRegisterPhone.length());
    }

    // FOCUS_BEFORE_DESCENDANTS and a focusable scroll view let the container itself take focus.
    // The explicit requestFocus then moves focus onto the account field.
    binding.scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    binding.scrollView.setFocusable(true);
    binding.scrollView.setFocusableInTouchMode(true);
    binding.accountInput.requestFocus();

    // hintText works as the login button and forgotText as the consent toggle. Both, along with
    // contentLayout, are handled in onClick.
    binding.hintText.setOnClickListener(this);
    binding.forgotText.setOnClickListener(this);
    binding.forgotText.setSelected(false);
    binding.contentLayout.setOnClickListener(this);

    // 协议文字中的两段可点击链接
    SpannableString spannableString = new SpannableString(getString(R.string.login_third_account_text));
    // The two link ranges are fixed character offsets into login_third_account_text: 6 to 12, and
    // 13 to the end. Editing that string resource means updating these indices. The first link
    // calls Navigator.openShareApp and the second opens the privacy-policy URL in a web view.
    spannableString.setSpan(
        new ClickableLinkSpan(getResources().getColor(R.color.color_F64E4B), false, (v) -> {
          Navigator.INSTANCE.openShareApp(AccountLoginActivity.this);
        }), 6, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE
    );
    spannableString.setSpan(
        new ClickableLinkSpan(getResources().getColor(R.color.color_F64E4B), false, (v) -> {
          String privacyUrl = AppConfig.INSTANCE.getPrivacyPolicyUrl();
          Navigator.openSimpleWebViewWithDefaults(AccountLoginActivity.this, getString(R.string.system_glance_privacy), privacyUrl, false, "", false, 0, 64, null);
        }), 13, spannableString.length(),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    );

    // LinkMovementMethod is what lets the spans receive taps. The transparent highlight colour
    // stops a coloured block from appearing on press.
    binding.forgotText.setText(spannableString);
    binding.forgotText.setMovementMethod(LinkMovementMethod.getInstance());
    binding.forgotText.setHighlightColor(Color.TRANSPARENT);
  }

  /**
   * The first call builds the sheet and wires each option through a null-checked findViewById, so
   * an option missing from the layout is simply left unwired. Later calls only show the sheet when
   * it is not already showing.
   */
  public final void showHelpDialog() {
    if (loginDialog == null) {
      loginDialog = new BottomSheetDialog(this);
      loginDialog.setContentView(R.layout.dialog_login_help);
      if (loginDialog.getWindow() != null) {
        // Replaces the background of the Material bottom-sheet container with the rounded
        // drawable.
        loginDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.drawable.tl_rl_radius_16dp);
      }

      TextView useSystemGlance = loginDialog.findViewById(R.id.use_system_glance);
      if (useSystemGlance != null) {
        useSystemGlance.setOnClickListener((v) -> {
          Analytics.getInstance().newEvent().send(1854);
          Navigator.openSimpleWebViewWithDefaults(AccountLoginActivity.this, "", AppConfig.INSTANCE.getLoginHelpUrl(), false, "", false, 0, 64, null);
          loginDialog.dismiss();
        });
      }
      TextView forgetPassword = loginDialog.findViewById(R.id.forget_password);
      if (forgetPassword != null) {
        forgetPassword.setOnClickListener((v) -> {
          Navigator.INSTANCE.openForgetPassword(AccountLoginActivity.this);
          Analytics.getInstance().newEvent().send(1855);
          loginDialog.dismiss();
        });
      }
      TextView gotoHelp = loginDialog.findViewById(R.id.goto_help);
      if (gotoHelp != null) {
        gotoHelp.setOnClickListener((v) -> {
          loginDialog.dismiss();
          Navigator.openServiceWebPage(v.getContext(), "登录帮助");
          Analytics.getInstance().newEvent().send(1856);
        });
      }
      TextView cancel = loginDialog.findViewById(R.id.login_cancel);
      if (cancel != null) {
        cancel.setOnClickListener((v) -> {
          loginDialog.dismiss();
        });
      }
    }
    if (!loginDialog.isShowing()) {
      loginDialog.show();
    }
  }

  /**
   * Finishes and reports result code 2 to LoginDialogHelper, then applies the exit animation. A
   * successful login reports 1 instead, in onLoginResultEvent.
   */
  @Override public void onBackPressed() {
    finish();
    LoginDialogHelper.INSTANCE.onLoginResult(this, 2, isFromAuth);
    ActivityTransitionUtils.applyExitTransition(this);
  }

  /* ---------- View.OnClickListener start ---------- */
  @Override public void onClick(View v) {
    // Login, alternate-login and consent taps share this switch. Each of the three alternate
    // entries calls its hand-off with isFromAuth and then finishes this screen.
    switch (v.getId()) {
      case R.id.hint_text:
        onLoginSuccess();
        Analytics.getInstance().newEvent().send(1852);
        break;
      case R.id.activity_login_rl_gotosliang:
        setPrivacyMode(isFromAuth);
        finish();
        break;
      case R.id.activity_login_rl_gotophone:
        Analytics.getInstance().newEvent().send(1859);
        Navigator.openPhoneVerifyCodeLogin(isFromAuth);
        finish();
        break;
      case R.id.activity_login_ll_gameaccount:
        Analytics.getInstance().newEvent().send(1860);
        setMusicEnabled(isFromAuth);
        finish();
        break;
      // Toggles consent, then falls through into the empty default, which does nothing more.
      case R.id.forgot_text:
        binding.forgotText.setSelected(!binding.forgotText.isSelected());
      default:
        break;
    }
  }
  /* ---------- View.OnClickListener end ---------- */

  /* ---------- Activity life-cycle start ---------- */
  @Override public void onCreate(Bundle savedInstanceState) {
    // The binding has to exist before initViews touches any view, so inflation and setContentView
    // come first.
    super.onCreate(savedInstanceState);
    binding = ActivityAccountLoginBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    readIntentExtras();
    initViews();

    // Registered here and unregistered in onDestroy, so result events are delivered only while
    // this activity is alive.
    EventBus.getDefault().register(this);
    Analytics.getInstance().newEvent().send(1850);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
  /* ---------- Activity life-cycle end ---------- */

  @Subscribe(threadMode = ThreadMode.MAIN) public final void onLoginResultEvent(LoginResultEvent event) {
    // The subscription delivers on the main thread, so views can be touched directly. A null event
    // is ignored.
    if (null == event) {
      return;
    }
    // On success the screen closes and result 1 goes to LoginDialogHelper. On failure only the
    // loading dialog is hidden, except that error code 1035 also opens a dialog with the typed
    // account name. No other failure shows anything here.
    if (event.isSuccess()) {
      dismissDialogOnUi();
      ToastUtils.show(R.string.login_success_msg);
      finish();
      LoginDialogHelper.INSTANCE.onLoginResult(this, 1, isFromAuth);
    } else {
      dismissDialogOnUi();
      if (event.getErrorCode() == 1035) {
        showCancelDeregisterDialog(binding.accountInput.getText());
      }
    }
  }

}
