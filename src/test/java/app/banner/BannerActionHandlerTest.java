/*
 * Checks BannerActionHandler.handle, which reads a Banner's action data type, id, url and flags
 * and starts a matching screen. For a type it does not know, it asks the server for an update.
 * Flag 1 sends the user to the login screen first, and LoginDialogHelper makes the held-back jump
 * after the login. Tests read started screens in order through next. tearDown resets the static
 * update flag and logs out, so singleton state does not carry into the next test.
 */
package app.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;
import static testsupport.StandInServer.settle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;
import com.xx.btgame.module.game_list.view.activity.GameList0PlayActivity;
import com.xx.btgame.module.game_list.view.activity.GameList648Activity;
import com.xx.btgame.module.main.view.activity.XXMainActivity;
import com.xx.btgame.view.activity.SimpleWebViewActivity;
import com.xx.btgame.view.activity.UpdateDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.account.DebugFlags;
import app.account.UserManager;
import app.login.LoginDialogHelper;
import app.proto.model.Banner;
import app.proto.model.BannerAction;
import lib.proto.account.LoginInfo;
import server.PlatformServer;
import testsupport.StandInApplication;
import testsupport.StandInServer;

/** S10: what a tapped banner opens, its login flag, and the update check for unknown types. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class BannerActionHandlerTest {
  private Application app;
  private PlatformServer server;
  private Activity screen;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
    app = RuntimeEnvironment.getApplication();
    // A real, set-up activity serves as the context the handler starts screens from.
    screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
  }

  @After
  public void tearDown() {
    DebugFlags.isUpdateDisabled = false;
    UserManager.INSTANCE.logout();
  }

  /**
   * The banner id and title are fixed; only the action's type, id, url and flags vary.
   */
  private static Banner banner(int dataType, long dataId, String url, long flags) {
    return Banner.newBuilder().setId(1).setTitle("banner")
        .setAction(BannerAction.newBuilder().setDataType(dataType).setDataId(dataId).setUrl(url).setFlags(flags))
        .build();
  }

  /** The next screen started, checked to be of that class. */
  private Intent next(Class<?> screen) {
    // getNextStartedActivity removes the intent it returns, so each call reads the following
    // start; a null fails with "nothing started".
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertNotNull("nothing started", intent);
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return intent;
  }

  @Test
  public void eachDataTypeOpensItsScreen() {
    // Type 1 passes dataId as INTENT_KEY_ID, type 2 passes the url as webview_url, types 44 and 45
    // open the two game lists, and 46 opens the main screen with tab_pos 2.
    BannerActionHandler.handle(screen, banner(1, 1003, "", 0));
    assertEquals(1003, next(GameDetailActivity.class).getLongExtra("INTENT_KEY_ID", 0));
    BannerActionHandler.handle(screen, banner(2, 0, server.url() + "/h5/rules", 0));
    assertEquals(server.url() + "/h5/rules", next(SimpleWebViewActivity.class).getStringExtra("webview_url"));
    BannerActionHandler.handle(screen, banner(44, 0, "", 0));
    next(GameList648Activity.class);
    BannerActionHandler.handle(screen, banner(45, 0, "", 0));
    next(GameList0PlayActivity.class);
    BannerActionHandler.handle(screen, banner(46, 0, "", 0));
    assertEquals(2, next(XXMainActivity.class).getIntExtra("tab_pos", -1));
  }

  @Test
  public void loginFlagStopsAtTheLoginGateAndTheJumpFollowsTheLogin() {
    // With flags 1, only the login screen starts; the null check shows that the game list is held
    // back, not queued behind it.
    BannerActionHandler.handle(screen, banner(44, 0, "", 1));
    next(AccountLoginActivity.class);
    assertNull(shadowOf(app).getNextStartedActivity());

    // what the login screen does once the server took the password
    UserManager.INSTANCE.saveUserInfo(LoginInfo.newBuilder().setUin(1)
        .setLoginKey(server.login("player01", "pass0001")).build());
    // Once a session with a key the server issued is saved, this result call starts the held-back
    // game list screen.
    LoginDialogHelper.INSTANCE.onLoginResult(screen, 1, false);
    next(GameList648Activity.class);
  }

  @Test
  public void unknownTypeOffersTheServersUpdateUnlessUpdatesAreOffOrTheCheckCannotBeSent() {
    // responseUpdate is static and is awaited as the signal that the reply arrived, so it is
    // cleared before and after use.
    UpdateDialogActivity.responseUpdate = null;
    // The finally block withdraws the offered version even if the await fails, so later tests see
    // no offer.
    server.offerVersion(2, "1.1.0", 101, "修复问题", 65536);
    try {
      BannerActionHandler.handle(screen, banner(99, 0, "", 0));
      await(() -> UpdateDialogActivity.responseUpdate != null);
    } finally {
      server.withdrawVersion(2);
    }
    next(UpdateDialogActivity.class);
    assertEquals("1.1.0", UpdateDialogActivity.responseUpdate.getVersionName());
    UpdateDialogActivity.responseUpdate = null;

    // With updates disabled, a toast is shown, and no screen or update reply follows.
    DebugFlags.isUpdateDisabled = true;
    BannerActionHandler.handle(screen, banner(99, 0, "", 0));
    // settle lets pending work finish, so the null checks prove nothing happened rather than
    // nothing happened yet.
    settle();
    assertEquals("当前版本暂不支持更新", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(app).getNextStartedActivity());
    assertNull(UpdateDialogActivity.responseUpdate);

    DebugFlags.isUpdateDisabled = false;
    // With the network off, the check cannot be sent, and the error toast is already shown when
    // handle returns.
    StandInServer.networkOff();
    BannerActionHandler.handle(screen, banner(99, 0, "", 0));
    assertEquals("服务器错误，请稍后重试", ShadowToast.getTextOfLatestToast());
  }
}
