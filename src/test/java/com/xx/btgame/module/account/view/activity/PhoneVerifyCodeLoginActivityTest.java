/*
 * Tests logging in with an SMS code. Reached from AccountLoginActivity, a code sent to an unused
 * number logs the user in with that phone as the account's number. A wrong code is refused with a
 * toast, and so is a code that already logged in once. setUp starts every test logged out, and
 * logIn fills phone and code and then taps login_text.
 */
package com.xx.btgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import com.xx.btgame.R;
import com.xx.btgame.view.widget.GameInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account.Navigator;
import app.account.UserManager;
import server.PlatformServer;
import testsupport.Accounts;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyCodeLoginActivityTest {
  /**
   * Scene under which the server stores login codes, used to read back the code sent to a phone.
   */
  private static final int SCENE_LOGIN = 101;
  /**
   * setUp logs out before each test and keeps the server it returns, so both tests read codes from
   * it.
   */
  private PlatformServer server;

  @Before
  public void setUp() throws Exception {
    server = Accounts.loggedOut();
  }

  @After
  public void tearDown() {
    Screens.closeAll();
  }

  private static void logIn(PhoneVerifyCodeLoginActivity screen, String phone, String code) {
    ((GameInputView) screen.findViewById(R.id.activity_phone_verify_code_login_phone_input)).setText(phone);
    ((GameInputView) screen.findViewById(R.id.activity_phone_verify_code_login_code_input)).setText(code);
    screen.findViewById(R.id.login_text).performClick();
  }

  @Test
  public void smsCodeLogsInAndANewNumberGetsAnAccount() {
    Navigator.INSTANCE.openAccountLogin(false);
    Screens.started(AccountLoginActivity.class).findViewById(R.id.activity_login_rl_gotophone).performClick();
    PhoneVerifyCodeLoginActivity screen = Screens.started(PhoneVerifyCodeLoginActivity.class);
    String phone = Accounts.newPhone();
    ((GameInputView) screen.findViewById(R.id.activity_phone_verify_code_login_phone_input)).setText(phone);
    screen.findViewById(R.id.send_code_text).performClick();
    // This test reads the code only after the send button has turned disabled, which shows the
    // send step has run.
    await(() -> !screen.findViewById(R.id.send_code_text).isEnabled());

    logIn(screen, phone, server.smsCode(phone, SCENE_LOGIN));
    await(screen::isFinishing);
    // The number had no account before, yet the logged-in user's phone must now equal the one
    // typed.
    assertEquals(phone, UserManager.INSTANCE.getUserInfo().getPhoneNum());
  }

  @Test
  public void wrongAndUsedCodesAreRefused() {
    String phone = Accounts.newPhone();
    Navigator.openPhoneVerifyCodeLogin(false);
    PhoneVerifyCodeLoginActivity screen = Screens.started(PhoneVerifyCodeLoginActivity.class);
    ((GameInputView) screen.findViewById(R.id.activity_phone_verify_code_login_phone_input)).setText(phone);
    screen.findViewById(R.id.send_code_text).performClick();
    await(() -> server.smsCode(phone, SCENE_LOGIN) != null);
    String code = server.smsCode(phone, SCENE_LOGIN);

    // The wrong code is always chosen to differ from the real one: 111111 if the real code is
    // 000000, otherwise 000000.
    logIn(screen, phone, code.equals("000000") ? "111111" : "000000");
    await(() -> "验证码错误或已过期".equals(Screens.lastToast()));
    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());
    logIn(screen, phone, code);
    await(screen::isFinishing);
    assertTrue(UserManager.INSTANCE.getUserInfo().isLogined());

    UserManager.INSTANCE.logout();
    Navigator.openPhoneVerifyCodeLogin(false);
    PhoneVerifyCodeLoginActivity again = Screens.started(PhoneVerifyCodeLoginActivity.class);
    // The same toast text was already shown earlier in this test. Counting toasts before the
    // attempt is what tells a new refusal apart from the old one.
    int shown = ShadowToast.shownToastCount();
    // After logout, the code that already logged in once must be refused with the same message and
    // must leave the user logged out.
    logIn(again, phone, code);
    await(() -> ShadowToast.shownToastCount() > shown);
    assertEquals("验证码错误或已过期", Screens.lastToast());
    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());
  }
}
