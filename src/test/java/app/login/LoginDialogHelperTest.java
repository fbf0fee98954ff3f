/*
 * Checks that LoginDialogHelper.autoLogin reports 0 while the server session is live, and 1001
 * once the server has ended it, after which the local user is no longer logged in. setUp logs in
 * as a fresh account, and -9 in heard means no callback has arrived yet.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.UserManager;
import app.login.repo.LoginRepository;
import testsupport.Accounts;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogHelperTest {

  @Before
  public void setUp() throws Exception {
    Accounts.loggedInAsNew(null);
  }

  @Test
  public void autoLoginKeepsALiveSessionAndDropsAnEndedOne() throws Exception {
    int[] heard = {-9};
    LoginDialogHelper.INSTANCE.autoLogin(null, code -> heard[0] = code);
    await(() -> heard[0] != -9);
    assertEquals(0, heard[0]);
    assertTrue(UserManager.INSTANCE.getUserInfo().isLogined());

    // Only the server side is logged out here.
    LoginRepository.logout();
    // The server ends the session; the app hears of it only through the replies that follow.
    Thread.sleep(500);
    // Resets the marker so the next await waits for the second call's own code.
    heard[0] = -9;
    LoginDialogHelper.INSTANCE.autoLogin(null, code -> heard[0] = code);
    await(() -> heard[0] != -9);
    assertEquals(1001, heard[0]);
    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());
  }
}
