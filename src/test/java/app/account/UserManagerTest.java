/*
 * Checks that logging out from the settings screen ends the session both in the app and on the
 * server. The test logs in as a new account, keeps the login key and taps the logout button. It
 * then checks the local user, the status a LikeListener hears, and that the server no longer
 * accepts the old key. tearDown removes the listener and closes the screens.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.StandInServer.await;

import android.content.Intent;

import com.xx.btgame.R;
import com.xx.btgame.module.account.view.activity.AuthActivity;
import com.xx.btgame.module.settings.view.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.game.core.base.login.LikeListener;
import app.login.LoginDialogHelper;
import app.login.LoginManager;
import lib.proto.model.request.RequestManager;
import testsupport.Accounts;
import testsupport.Screens;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
  private final List<Integer> statuses = new ArrayList<>();
  private final LikeListener listener = statuses::add;

  @After
  public void tearDown() {
    LoginDialogHelper.INSTANCE.removeListener(listener);
    Screens.closeAll();
  }

  @Test
  public void logoutFromSettingsEndsTheSessionHereAndOnTheServer() throws Exception {
    Accounts.loggedInAsNew(null);
    // Kept before logout so it can be tried against the server once the session has ended.
    String token = UserManager.INSTANCE.getUserInfo().getLoginKey();
    LoginDialogHelper.INSTANCE.addListener(listener);
    SettingActivity settings = Screens.open(SettingActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    settings.findViewById(R.id.btn_logout).performClick();

    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());
    // Exactly one status, 2, is expected from the logout.
    assertEquals(List.of(2), statuses);
    // A one-element array lets the anonymous listener set a flag that the await can read.
    boolean[] needLogin = {false};
    StandInServer.settle();
    // The old key is put back on the request manager so authenticate sends it; onNeedLogin is the
    // sign that the server no longer holds a session for it.
    RequestManager.getInstance().setToken(token);
    LoginManager.authenticate(new AuthActivity.AuthActivityListener() {
      @Override
      public void onSuccess() {
      }

      @Override
      public void onNeedLogin() {
        needLogin[0] = true;
      }

      @Override
      public void onError(String message) {
      }
    });
    await(() -> needLogin[0]);
  }
}
