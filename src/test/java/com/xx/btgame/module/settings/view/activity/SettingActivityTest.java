/*
 * Exercises SettingActivity's rows (notification toggle, cache clearing, password reset,
 * agreement, update check, about page with logout) and the Navigator entries for the service,
 * share and rating pages. Screens open through Navigator. launchNext and login come from
 * SimpleWebViewActivityTest, and started() takes the next launched intent, failing with "nothing
 * started" when there is none. setUp calls StandInServer.use() and tearDown logs out, so login
 * state does not leak between tests.
 */
package com.xx.btgame.module.settings.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.xx.btgame.view.activity.SimpleWebViewActivityTest.launchNext;
import static com.xx.btgame.view.activity.SimpleWebViewActivityTest.login;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.xx.btgame.R;
import com.xx.btgame.view.activity.DialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.account.Navigator;
import app.account.UserManager;
import common.app.core.config.AppConfig;
import lib.box.app.helper.device.DeviceIdHelper;
import testsupport.StandInApplication;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class SettingActivityTest {
  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  @After
  public void tearDown() {
    UserManager.INSTANCE.logout();
  }

  private static Intent started() {
    // getNextStartedActivity removes the intent it returns, so calls made in sequence yield
    // launches in order.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("nothing started", next);
    return next;
  }

  private static SettingActivity openSettings() {
    Navigator.openSettings();
    return launchNext(SettingActivity.class);
  }

  @Test
  public void settingsRowsDoWhatTheySay() throws Exception {
    SettingActivity settings = openSettings();
    // Nobody is logged in here, so the logout button is hidden.
    assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
    ToggleButton notifications = settings.findViewById(R.id.nb_show);
    assertTrue(notifications.isChecked());
    notifications.performClick();
    // A freshly opened settings page shows the toggle off, so the choice is stored and not only
    // shown on the view.
    assertFalse(openSettings().<ToggleButton>findViewById(R.id.nb_show).isChecked());

    // A file in a subfolder of the cache dir checks that clearing also reaches nested files.
    File cached = new File(settings.getCacheDir(), "pages/old.html");
    cached.getParentFile().mkdirs();
    assertTrue(cached.createNewFile());
    settings.findViewById(R.id.clear).performClick();
    // The toast is awaited, so the file check runs only after clearing has reported done.
    await(() -> "缓存已清除".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertFalse(cached.exists());

    settings.findViewById(R.id.update_password).performClick();
    assertEquals("com.xx.btgame.module.account.view.activity.ResetPassWordActivity",
        started().getComponent().getClassName());
    settings.findViewById(R.id.tv_agreement).performClick();
    Intent agreement = started();
    assertEquals(AppConfig.getUserAgreementUrl(), agreement.getStringExtra("webview_url"));
    assertEquals("用户协议", agreement.getStringExtra("webview_title"));

    // the seed's newest version decides which answer the check gets: the update prompt or "latest"
    settings.findViewById(R.id.upgrade).performClick();
    // Either an intent is started (the update prompt) or the "当前已是最新版本" toast appears; the next
    // line accepts both.
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
        || "当前已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertTrue(prompt == null || prompt.getComponent().getClassName().endsWith(".UpdateDialogActivity"));
  }

  @Test
  public void aboutUsShowsVersionIdsAndOpensTheAgreements() {
    // Logged in so the about page shows a user id and the logout button.
    login();
    SettingActivity settings = openSettings();
    settings.findViewById(R.id.tx_agreement).performClick();
    AboutUsActivity about = launchNext(AboutUsActivity.class);
    // The version label uses a full-width colon, while the id line below uses an ASCII colon and a
    // space.
    assertEquals("版本号：1.0.0", about.binding.aboutUsVersion.getText().toString());
    // The serial is "c" followed by the device id, then the logged-in user's uin.
    assertEquals("序列号: c" + DeviceIdHelper.getDeviceId() + " 用户ID: " + UserManager.INSTANCE.getUserInfo().getUin(),
        about.binding.userUin.getText().toString());

    TextView links = about.binding.contentText;
    ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
    // The two clickable spans come in text order: the user agreement, then the privacy policy.
    assertEquals(2, spans.length);
    spans[0].onClick(links);
    assertEquals(AppConfig.getUserAgreementUrl(), started().getStringExtra("webview_url"));
    spans[1].onClick(links);
    assertEquals(AppConfig.getPrivacyPolicyUrl(), started().getStringExtra("webview_url"));

    // Logout clears the login, shows a toast and finishes the settings page.
    settings.findViewById(R.id.btn_logout).performClick();
    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());
    assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    assertTrue(settings.isFinishing());
    about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    // Once logged out, the id line holds only the device serial.
    assertEquals("序列号: c" + DeviceIdHelper.getDeviceId(), about.binding.userUin.getText().toString());
  }

  @Test
  public void serviceShareAndRatingPagesOpenFromTheirEntrances() {
    Navigator.openServiceWebPage(RuntimeEnvironment.getApplication(), "我的tab");
    Intent service = started();
    assertEquals(AppConfig.getServiceUrl(), service.getStringExtra("webview_url"));
    // The service page opens with the share option turned on.
    assertTrue(service.getBooleanExtra("WEBVIEW_NEED_SHOW_SHARE", false));

    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    Navigator.INSTANCE.openShareApp(host);
    Intent share = started();
    assertEquals(AppConfig.getShareUrl(), share.getStringExtra("webview_url"));
    assertEquals("分享", share.getStringExtra("webview_title"));

    Navigator.INSTANCE.showRatingDialog(host);
    // The rating dialog is shown inside a DialogActivity, which launchNext starts.
    DialogActivity rating = launchNext(DialogActivity.class);
    View rate = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive);
    assertEquals("去评分", ((TextView) rate).getText().toString());
    rate.performClick();
    // The rating button opens the app's market details link.
    assertEquals("market://details?id=com.xx.btgame", started().getDataString());
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Idling lets the DialogActivity finish after the button closes it.
    assertTrue(rating.isFinishing());
  }
}
