/*
 * Tests changing the password of a logged-in account. submit fills the old password and enters the
 * new one in both new and confirmation fields, then taps submit. A wrong old password is refused
 * with the "原密码错误" toast. The right one leads on to XXMainActivity, after which the server accepts
 * only the new password.
 */
package com.xx.btgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.content.Intent;

import com.xx.btgame.R;
import com.xx.btgame.module.main.view.activity.XXMainActivity;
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
public class ResetPassWordActivityTest {

  @After
  public void tearDown() {
    Screens.closeAll();
  }

  private static void submit(ResetPassWordActivity screen, String oldPassword, String password) {
    ((GameInputView) screen.findViewById(R.id.old_password_input)).setText(oldPassword);
    ((GameInputView) screen.findViewById(R.id.new_password_input)).setText(password);
    ((GameInputView) screen.findViewById(R.id.activity_reset_password_confirm_password_input)).setText(password);
    screen.findViewById(R.id.activity_reset_password_submit_text).performClick();
  }

  @Test
  public void passwordIsChangedWithTheOldOneOnly() throws Exception {
    PlatformServer server = Accounts.loggedOut();
    String name = Accounts.newAccount(null);
    Accounts.logIn(name, Accounts.PASSWORD);
    ResetPassWordActivity screen = Screens.open(ResetPassWordActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ResetPassWordActivity.class));

    submit(screen, "wrong123", "change12");
    await(() -> "原密码错误".equals(Screens.lastToast()));
    submit(screen, Accounts.PASSWORD, "change12");
    // peek waits without consuming the started intent. getNextStartedActivity then takes that
    // intent to check that it targets XXMainActivity.
    await(() -> shadowOf(screen.getApplication()).peekNextStartedActivity() != null);
    assertEquals(XXMainActivity.class.getName(),
        shadowOf(screen.getApplication()).getNextStartedActivity().getComponent().getClassName());
    assertNotNull(server.login(name, "change12"));
    // The default PASSWORD must no longer log in.
    assertNull(server.login(name, Accounts.PASSWORD));
  }
}
