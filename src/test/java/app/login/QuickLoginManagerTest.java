/*
 * Checks QuickLoginManager's one-tap login, which DebugFlags turns on for these tests. With a
 * carrier number set on QuickLogin, showLoginDialog logs in as that number; without one, the
 * dialog opens AccountLoginActivity instead. tearDown resets the flag and the number, since both
 * are static and would leak into later tests.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static testsupport.StandInServer.await;

import com.netease.nis.quicklogin.QuickLogin;
import com.xx.btgame.module.account.view.activity.AccountLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.DebugFlags;
import app.account.UserManager;
import testsupport.Accounts;
import testsupport.Screens;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginManagerTest {

  @Before
  public void setUp() throws Exception {
    Accounts.loggedOut();
    DebugFlags.enabled = true;
  }

  @After
  public void tearDown() {
    DebugFlags.enabled = false;
    QuickLogin.setCarrierNumber(null);
    Screens.closeAll();
  }

  @Test
  public void oneTapLogsInWithTheCarrierNumber() {
    String phone = Accounts.newPhone();
    QuickLogin.setCarrierNumber(phone);
    QuickLoginManager.getInstance().init();
    // One-tap availability is set some time after init, so it is polled.
    await(() -> QuickLoginManager.getInstance().isOneKeyAvailable());

    int[] heard = {-9};
    LoginDialogHelper.INSTANCE.showLoginDialog(RuntimeEnvironment.getApplication(), code -> heard[0] = code);
    // Code 0 marks a successful login.
    await(() -> heard[0] == 0);
    assertEquals(phone, UserManager.INSTANCE.getUserInfo().getPhoneNum());
  }

  @Test
  public void withoutACarrierNumberTheGateOpensAccountLogin() {
    QuickLoginManager.getInstance().init();
    // Lets init finish before the dialog is asked to choose a path.
    StandInServer.settle();
    LoginDialogHelper.INSTANCE.showLoginDialog(RuntimeEnvironment.getApplication(), null);
    Screens.started(AccountLoginActivity.class);
  }
}
