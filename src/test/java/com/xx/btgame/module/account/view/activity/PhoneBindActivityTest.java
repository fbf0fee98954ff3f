/*
 * Tests phone binding started from the personal-info screen, in two cases. For an account with no
 * phone, a wrong code is refused, and the right code binds the number both in UserManager and on
 * the server. For an account that already has a phone, the screen first opens a second
 * PhoneBindActivity of type 2 to verify the bound number, which then returns to MyInfoActivity.
 * enterCode and sendCode fill the code input and tap the submit label or the send text.
 */
package com.xx.btgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.view.widget.GameInputView;
import com.xx.btgame.view.widget.TextIndicateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.account.Navigator;
import app.account.UserManager;
import server.PlatformServer;
import testsupport.Accounts;
import testsupport.AppScreens;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindActivityTest {

  @After
  public void tearDown() {
    Screens.closeAll();
  }

  private static void enterCode(PhoneBindActivity screen, String code) {
    ((GameInputView) screen.findViewById(R.id.code_input)).setText(code);
    // phone_bind_label_two acts as the submit control for whatever code was just entered.
    screen.findViewById(R.id.phone_bind_label_two).performClick();
  }

  /** Taps 获取验证码, which shows from the start. */
  private static void sendCode(PhoneBindActivity screen) {
    TextView send = ((GameInputView) screen.findViewById(R.id.code_input)).getRightTextView();
    // The send text must be visible and still read "获取验证码" before it is tapped. A hidden or
    // countdown label therefore fails here rather than being clicked to no effect.
    assertTrue(send.isShown());
    assertEquals("获取验证码", send.getText().toString());
    send.performClick();
  }

  @Test
  public void myInfoBindsANewPhoneWithItsCode() throws Exception {
    PlatformServer server = Accounts.loggedOut();
    String name = Accounts.newAccount(null);
    Accounts.logIn(name, Accounts.PASSWORD);
    Navigator.openMyInfo();
    // The controller is kept so the info screen can be cycled through its lifecycle once the phone
    // is bound.
    ActivityController<MyInfoActivity> info = AppScreens.startNext(MyInfoActivity.class);
    info.get().findViewById(R.id.item_four).performClick();
    PhoneBindActivity screen = Screens.started(PhoneBindActivity.class);
    String phone = Accounts.newPhone();
    GameInputView phoneInput = screen.findViewById(R.id.phone_input);
    phoneInput.setText(phone);
    sendCode(screen);
    await(() -> server.smsCode(phone, 102) != null);

    // A made-up code must fail with the wrong-or-expired toast and leave the bind screen open.
    enterCode(screen, "abcdef");
    await(() -> "验证码错误或已过期".equals(Screens.lastToast()));
    assertFalse(screen.isFinishing());
    enterCode(screen, server.smsCode(phone, 102));
    await(screen::isFinishing);
    assertEquals(phone, UserManager.INSTANCE.getUserInfo().getPhoneNum());
    assertEquals(phone, server.phoneOf(name));
    // The info screen is stopped and restarted so it reads the user info again. Its item_four row
    // must then show the new number masked, for example 138****5678.
    info.pause().stop().restart().start().resume();
    assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
        ((TextIndicateView) info.get().findViewById(R.id.item_four)).binding.messageText.getText().toString());
  }

  @Test
  public void boundPhoneIsVerifiedThenMyInfoShows() throws Exception {
    String phone = Accounts.newPhone();
    PlatformServer server = Accounts.loggedOut();
    Accounts.logIn(Accounts.newAccount(phone), Accounts.PASSWORD);
    Navigator.openMyInfo();
    Screens.started(MyInfoActivity.class).findViewById(R.id.item_four).performClick();
    // For an account that already has a phone, the same label starts another PhoneBindActivity,
    // which is checked to carry type 2.
    Screens.started(PhoneBindActivity.class).findViewById(R.id.phone_bind_label_two).performClick();
    PhoneBindActivity verify = Screens.started(PhoneBindActivity.class);
    assertEquals(2, verify.getIntent().getIntExtra("type", 0));
    sendCode(verify);
    // The code for this verification step is stored under scene 105, not the 102 used when binding
    // a new number.
    await(() -> server.smsCode(phone, 105) != null);

    enterCode(verify, server.smsCode(phone, 105));
    await(verify::isFinishing);
    // After the verify screen finishes it starts MyInfoActivity, so the test waits for that start
    // to be queued before looking it up.
    await(() -> org.robolectric.Shadows.shadowOf(verify.getApplication()).peekNextStartedActivity() != null);
    Screens.started(MyInfoActivity.class);
  }
}
