package com.xx.btgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import com.xx.btgame.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.account.Navigator;
import app.account.UserManager;
import app.login.LoginDialogHelper;
import core.util.common.prefs.PreferenceUtils;
import server.PlatformServer;
import testsupport.Accounts;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterActivityTest {
  private PlatformServer server;

  @Before
  public void setUp() throws Exception {
    server = Accounts.loggedOut();
  }

  @After
  public void tearDown() {
    Screens.closeAll();
  }

  private static void submit(AccountRegisterActivity screen, String name, String password, String confirm) {
    // In these tests phoneInput takes the account name and codeInput the repeated password.
    screen.binding.phoneInput.setText(name);
    screen.binding.passwordInput.setText(password);
    screen.binding.codeInput.setText(confirm);
    screen.binding.codeButtonText.performClick();
  }

  @Test
  public void registeringFromTheLoginScreenLogsTheNewAccountIn() {
    int[] heard = {-9};
    LoginDialogHelper.INSTANCE.showLoginDialog(RuntimeEnvironment.getApplication(), code -> heard[0] = code);
    Screens.started(AccountLoginActivity.class).findViewById(R.id.activity_login_rl_gotosliang).performClick();
    AccountRegisterActivity screen = Screens.started(AccountRegisterActivity.class);
    // A name fresh on each run: nanoTime 123456789012345 gives "reg789012345", with at most nine
    // digits after the prefix.
    String name = "reg" + System.nanoTime() % 1_000_000_000L;
    screen.binding.submitText.performClick();
    submit(screen, name, "secret12", "secret12");

    await(() -> heard[0] == 0);
    assertTrue(screen.isFinishing());
    assertEquals(name, UserManager.INSTANCE.getUserInfo().getUserName());
    // The new name is also stored under REGISTER_CUR_ACCOUNT in the preferences.
    assertEquals(name, PreferenceUtils.getString("REGISTER_CUR_ACCOUNT", ""));
    // The server itself accepts the new credentials.
    assertNotNull(server.login(name, "secret12"));
  }

  @Test
  public void refusesUntickedAgreementMismatchAndTakenName() {
    // Register is opened from a login screen built with an empty intent, not through the gate, so
    // no callback is listened for.
    Navigator.openAccountRegister(Screens.open(AccountLoginActivity.class,
        new android.content.Intent()), false);
    AccountRegisterActivity screen = Screens.started(AccountRegisterActivity.class);
    submit(screen, "player01", "secret12", "secret12");
    // Without the tick, the local check stops the submit.
    assertEquals("请查阅并确认《用户协议》和《隐私政策》", Screens.lastToast());
    screen.binding.submitText.performClick();
    submit(screen, "player01", "secret12", "secret13");
    // With the tick, passwords that differ are refused locally.
    assertEquals(screen.getString(R.string.login_password_error_2), Screens.lastToast());

    // The taken-name refusal comes from the server, so the toast count is read first and the new
    // toast is awaited.
    int shown = ShadowToast.shownToastCount();
    submit(screen, "player01", "secret12", "secret12");
    await(() -> ShadowToast.shownToastCount() > shown);
    assertEquals("该账号已被注册", Screens.lastToast());
    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());
    assertNotNull("the account keeps its password", server.login("player01", "pass0001"));
  }
}
