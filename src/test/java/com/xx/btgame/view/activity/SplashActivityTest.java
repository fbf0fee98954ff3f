package com.xx.btgame.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.module.main.view.activity.XXMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import core.util.common.prefs.PreferenceUtils;
import server.PlatformServer;
import testsupport.StandInApplication;
import testsupport.StandInServer;

/** S1: the privacy sheet's refuse path and links, and a start after consent was given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class SplashActivityTest {
  /**
   * Preference key that records consent to the privacy sheet.
   */
  private static final String ADMIT = "KEY_OF_PRIVACY_POLICY_ADMIT_NEW";
  private Application app;
  private PlatformServer server;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
    app = RuntimeEnvironment.getApplication();
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  @Test
  public void refusingShowsTheNoticeWhoseLeftButtonBringsTheSheetBack() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Dialog sheet = ShadowDialog.getLatestDialog();
    assertTrue(sheet.isShowing());

    // Refusing consent closes the sheet and posts the notice to the main looper, which idle() then
    // runs.
    sheet.findViewById(R.id.tv_dismiss).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog notice = ShadowDialog.getLatestDialog();
    assertFalse(sheet.isShowing());
    assertEquals("温馨提示", text(notice, R.id.dialog_title));
    assertEquals("我知道了", text(notice, R.id.dialog_btn_negative));
    assertEquals("退出应用", text(notice, R.id.dialog_btn_positive));

    // The notice's left button dismisses it and shows the sheet again, leaving consent unrecorded
    // and starting nothing.
    notice.findViewById(R.id.dialog_btn_negative).performClick();
    assertFalse(notice.isShowing());
    assertTrue(sheet.isShowing());
    assertFalse(PreferenceUtils.getBoolean(ADMIT, false));
    assertFalse(splash.isFinishing());
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void backOnTheNoticeLeavesItShowingSoTheSplashIsNotStuck() {
    Robolectric.buildActivity(SplashActivity.class).setup();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_dismiss).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog notice = ShadowDialog.getLatestDialog();
    // Back is ignored, so the notice stays up and the user still has a way forward.
    notice.onBackPressed();
    assertTrue(notice.isShowing());
  }

  @Test
  public void theSheetsLinksOpenTheServersPagesOrTheBundledOnesOffline() {
    Robolectric.buildActivity(SplashActivity.class).setup();
    TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
    Spanned text = (Spanned) content.getText();
    ClickableSpan agreement = null;
    ClickableSpan policy = null;
    // Finds the two links by the text each span covers, since the spans carry no other label.
    for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
      String linked = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
      if (linked.equals("《用户协议》")) {
        agreement = span;
      } else if (linked.equals("《隐私政策》")) {
        policy = span;
      }
    }

    agreement.onClick(content);
    Intent page = shadowOf(app).getNextStartedActivity();
    assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
    // Online, the agreement link opens the server's page in the web view activity.
    assertEquals(server.url() + "/h5/user_agreement", page.getStringExtra("webview_url"));

    // Offline, the policy link falls back to the HTML page bundled in the assets.
    StandInServer.networkOff();
    policy.onClick(content);
    assertEquals("file:///android_asset/privacy_policy.html",
        shadowOf(app).getNextStartedActivity().getStringExtra("webview_url"));
  }

  @Test
  public void afterConsentTheSplashGoesHomeASecondLaterWithoutTheSheet() {
    // With consent already stored, the sheet is skipped entirely.
    PreferenceUtils.putBoolean(ADMIT, true);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertNull(ShadowDialog.getLatestDialog());

    // Home is not started at 900 ms but is at 1000 ms, which pins the delay to one second.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    assertNull(shadowOf(app).getNextStartedActivity());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    Intent home = shadowOf(app).getNextStartedActivity();
    assertEquals(XXMainActivity.class.getName(), home.getComponent().getClassName());
    // Home opens on tab 0, and the splash finishes behind it.
    assertEquals(0, home.getIntExtra("tab_pos", -1));
    assertTrue(splash.isFinishing());
  }
}
