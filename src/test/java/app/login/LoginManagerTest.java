/*
 * Checks two LoginManager flows. An account login started for a game leads to a set-login-password
 * prompt whose new password the server then accepts. A profile fetch that gets no reply still
 * posts a failed LoginResultEvent with the IO error code. setUp starts logged out and keeps the
 * server handle, and tearDown closes every screen opened through Screens.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.account.view.activity.SetLoginPasswordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.Navigator;
import app.account.UserManager;
import app.network.request.RequestResult;
import app.recycle.event.LoginResultEvent;
import lib.proto.model.request.RequestManager;
import server.PlatformServer;
import testsupport.Accounts;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
  private PlatformServer server;

  @Before
  public void setUp() throws Exception {
    server = Accounts.loggedOut();
  }

  @After
  public void tearDown() {
    Screens.closeAll();
  }

  @Test
  public void loginForAGameFetchesTheProfileAndAsksForALoginPassword() throws Exception {
    // A fresh account that uses the shared test password.
    String name = Accounts.newAccount(null);
    Navigator.INSTANCE.openAccountLogin(true);
    AccountLoginActivity login = Screens.started(AccountLoginActivity.class);
    login.binding.forgotText.performClick();
    login.binding.accountInput.setText(name);
    login.binding.passwordInput.setText(Accounts.PASSWORD);
    // hintText serves as the submit control on this screen.
    login.binding.hintText.performClick();

    // Waits until the login result starts a new activity from the application.
    await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
        .peekNextStartedActivity() != null);
    SetLoginPasswordActivity prompt = Screens.started(SetLoginPasswordActivity.class);
    // The prompt is opened with flow type 3.
    assertEquals(3, prompt.flowType);
    assertTrue(UserManager.INSTANCE.getUserInfo().isLogined());
    prompt.binding.passwordInput.setText("newpass1");
    prompt.binding.confirmPasswordInput.setText("newpass1");
    prompt.binding.hintText.performClick();

    // Setting the password finishes both the login screen and the prompt.
    await(login::isFinishing);
    assertTrue(prompt.isFinishing());
    // The server now accepts the new password for this account.
    assertNotNull(server.login(name, "newpass1"));
  }

  /** Hears a login that failed for want of a reply. */
  public static final class NoReply {
    /**
     * volatile so the polling await sees a write made on whichever thread delivers the event.
     */
    volatile boolean failed;

    @Subscribe
    public void onLoginResult(LoginResultEvent event) {
      // The |= keeps the flag true once a matching failure is seen, whatever events come later.
      failed |= !event.isSuccess() && event.getErrorCode() == RequestResult.CODE_IO_ERROR;
    }
  }

  @Test
  public void profileFetchWithNoReplyStillEndsInAFailedResult() {
    // Nothing is expected to listen on port 1, so the profile request fails with an IO error and
    // no reply.
    RequestManager.getInstance().setServerUrl("http://127.0.0.1:1");
    NoReply noReply = new NoReply();
    EventBus.getDefault().register(noReply);
    try {
      LoginManager.requestUserInfo(false, false);
      await(() -> noReply.failed);
    } finally {
      // Unregistered in finally so the default bus does not keep this subscriber for later tests.
      EventBus.getDefault().unregister(noReply);
    }
  }
}
