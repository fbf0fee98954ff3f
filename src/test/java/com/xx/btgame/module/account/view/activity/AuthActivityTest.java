/*
 * Checks AuthActivity, which ConnectActivity opens when a game, named by its package, asks to log
 * in with the app's account. With a session, the button reads the authorize text, and tapping it
 * returns RESULT_OK with the user name and login key, which ConnectActivity passes back to the
 * game. Without a session, the button opens the login screen first. tearDown closes the screens
 * and clears the connected game the process remembers.
 */
package com.xx.btgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.view.activity.ConnectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.account.UserManager;
import app.floatview.BackToSdkFloat;
import testsupport.Accounts;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

  @After
  public void tearDown() {
    Screens.closeAll();
    // a connected game is offered on the app's later screens; the process keeps it
    BackToSdkFloat.Companion.getInstance().setAppInfo(null);
  }

  /**
   * Opens ConnectActivity for the package and returns the AuthActivity it starts; the
   * ConnectActivity goes out through connect[0], so the test can feed it the result.
   */
  private static AuthActivity connect(ConnectActivity[] connect) {
    connect[0] = Screens.open(ConnectActivity.class,
        new Intent().putExtra(AuthActivity.EXTRA_PACKAGE_NAME, "com.example.game"));
    return Screens.started(AuthActivity.class);
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  @Test
  public void gameConnectsAndReceivesTheLoggedInUser() throws Exception {
    String name = Accounts.loggedInAsNew(null);
    ConnectActivity[] connect = new ConnectActivity[1];
    AuthActivity auth = connect(connect);
    assertEquals("com.example.game", text(auth, R.id.activity_auth_name_text));
    // The button text is set only once the session check completes, so it is awaited.
    await(() -> "授权登录".equals(text(auth, R.id.action_text)));
    auth.findViewById(R.id.action_text).performClick();

    ShadowActivity shadow = shadowOf(auth);
    assertTrue(auth.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    Intent data = shadow.getResultIntent();
    assertEquals(name, data.getStringExtra(AuthActivity.EXTRA_USER_NAME));
    assertEquals(UserManager.INSTANCE.getUserInfo().getLoginKey(), data.getStringExtra(AuthActivity.EXTRA_LOGIN_KEY));
    // Robolectric does not deliver results itself: the result is handed to ConnectActivity by
    // hand, with auth's intent as the request.
    shadowOf(connect[0]).receiveResult(auth.getIntent(), Activity.RESULT_OK, data);
    assertTrue(connect[0].isFinishing());
    // ConnectActivity finishes and passes the user name on in its own result.
    assertEquals(name, shadowOf(connect[0]).getResultIntent().getStringExtra(AuthActivity.EXTRA_USER_NAME));
  }

  @Test
  public void withoutASessionTheGameWaitsForALogin() throws Exception {
    // Ends any session; a new account is then made but not logged in.
    Accounts.loggedOut();
    String name = Accounts.newAccount(null);
    AuthActivity auth = connect(new ConnectActivity[1]);
    await(() -> "登录".equals(text(auth, R.id.action_text)));
    auth.findViewById(R.id.action_text).performClick();
    AccountLoginActivity login = Screens.started(AccountLoginActivity.class);
    // forgotText ticks the agreement before the login is sent.
    login.binding.forgotText.performClick();
    login.binding.accountInput.setText(name);
    login.binding.passwordInput.setText(Accounts.PASSWORD);
    login.binding.hintText.performClick();

    // After the login, another screen is started.
    await(() -> shadowOf(auth.getApplication()).peekNextStartedActivity() != null);
    // That screen is SetLoginPasswordActivity, and its submitText is clicked to leave it.
    Screens.started(SetLoginPasswordActivity.class).binding.submitText.performClick();
    // Back on AuthActivity, the button now offers to authorize.
    await(() -> "授权登录".equals(text(auth, R.id.action_text)));
    assertTrue(login.isFinishing());
  }
}
