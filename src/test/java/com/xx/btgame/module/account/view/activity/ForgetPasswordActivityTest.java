/*
 * Drives the forgotten-password flow from start to finish. A new account is created with a bound
 * phone, and the reset screen requests an SMS code for that phone. The code is read back from the
 * server, entered, and submitted, which leads on to SetLoginPasswordActivity to choose the new
 * password. Server logins then confirm that only the new password works.
 */
package com.xx.btgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testsupport.StandInServer.await;

import android.content.Intent;

import com.xx.btgame.R;
import com.xx.btgame.view.widget.GameInputView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;
import testsupport.Accounts;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

  @After
  public void tearDown() {
    // Every screen opened by the test is closed afterwards, so none is still open when the next
    // test starts.
    Screens.closeAll();
  }

  @Test
  public void forgottenPasswordIsResetThroughTheBoundPhone() throws Exception {
    PlatformServer server = Accounts.loggedOut();
    String phone = Accounts.newPhone();
    String name = Accounts.newAccount(phone);
    ForgetPasswordActivity screen = Screens.open(ForgetPasswordActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class));
    GameInputView code = screen.findViewById(R.id.add_text);
    ((GameInputView) screen.findViewById(R.id.account_edittext)).setText(phone);
    code.getRightTextView().performClick();
    // The click only sends the request, so the test waits until the server holds a code for this
    // phone under scene 103 before reading it.
    await(() -> server.smsCode(phone, 103) != null);
    code.setText(server.smsCode(phone, 103));
    screen.findViewById(R.id.go_login_tv).performClick();

    await(() -> org.robolectric.Shadows.shadowOf(screen.getApplication()).peekNextStartedActivity() != null);
    SetLoginPasswordActivity set = Screens.started(SetLoginPasswordActivity.class);
    // The password screen must have been opened by this flow with flowType 2.
    assertEquals(2, set.flowType);
    set.binding.passwordInput.setText("reset123");
    // A confirmation that differs by one character must be refused on the screen with the
    // password_check_error toast before the matching pair is submitted.
    set.binding.confirmPasswordInput.setText("reset124");
    set.binding.hintText.performClick();
    assertEquals(set.getString(R.string.password_check_error), Screens.lastToast());
    set.binding.confirmPasswordInput.setText("reset123");
    set.binding.hintText.performClick();

    // The screen finishing marks the reset as done. Only then are the logins checked: the new
    // password returns a result and the default PASSWORD returns null.
    await(set::isFinishing);
    assertNotNull(server.login(name, "reset123"));
    assertNull(server.login(name, Accounts.PASSWORD));
  }
}
