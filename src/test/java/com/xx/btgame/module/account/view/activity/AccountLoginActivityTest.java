package com.xx.btgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.content.Context;

import com.xx.btgame.R;
import com.xx.btgame.view.activity.DialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.account.Navigator;
import app.account.UserManager;
import app.login.LoginDialogHelper;
import server.PlatformServer;
import testsupport.Accounts;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private PlatformServer server;

  @Before
  public void setUp() throws Exception {
    // Accounts.loggedOut ends any session and hands back the server, which is kept for queries.
    server = Accounts.loggedOut();
  }

  @After
  public void tearDown() {
    Screens.closeAll();
  }

  private static AccountLoginActivity opened() {
    Navigator.INSTANCE.openAccountLogin(false);
    return Screens.started(AccountLoginActivity.class);
  }

  /**
   * hintText is the view these tests click to send the form, after filling both inputs.
   */
  private static void submit(AccountLoginActivity screen, String name, String password) {
    screen.binding.accountInput.setText(name);
    screen.binding.passwordInput.setText(password);
    screen.binding.hintText.performClick();
  }

  @Test
  public void gateOpensAccountLoginAndHearsTheLogin() throws Exception {
    String name = Accounts.newAccount(null);
    // -9 is a marker that no result code takes; the array lets the lambda write to it.
    int[] heard = {-9};
    LoginDialogHelper.INSTANCE.showLoginDialog(app, code -> heard[0] = code);
    AccountLoginActivity screen = Screens.started(AccountLoginActivity.class);
    // Clicking forgotText ticks the agreement; without it the agreement toast comes instead, as
    // refusesUntickedAgreementAndWrongPassword shows.
    screen.binding.forgotText.performClick();
    submit(screen, name, Accounts.PASSWORD);

    // 0 is the code the gate reports for a successful login.
    await(() -> heard[0] == 0);
    assertEquals(name, UserManager.INSTANCE.getUserInfo().getUserName());
    assertTrue(screen.isFinishing());
    int[] again = {-9};
    LoginDialogHelper.INSTANCE.showLoginDialog(app, code -> again[0] = code);
    // Asserted without await: with a user logged in, the callback runs during the call itself.
    assertEquals("a logged-in user passes the gate at once", 0, again[0]);
  }

  @Test
  public void refusesUntickedAgreementAndWrongPassword() throws Exception {
    String name = Accounts.newAccount(null);
    AccountLoginActivity screen = opened();
    submit(screen, name, Accounts.PASSWORD);
    // No await: the agreement check is local, and its toast shows at once.
    assertEquals("请查阅并确认《用户协议》和《隐私政策》", Screens.lastToast());

    screen.binding.forgotText.performClick();
    submit(screen, name, "wrong123");
    // The wrong password does reach the server, so its error toast is awaited.
    await(() -> "账号或密码错误".equals(Screens.lastToast()));
    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());
    assertFalse(screen.isFinishing());
  }

  @Test
  public void helpSheetLeadsToForgetPassword() {
    AccountLoginActivity screen = opened();
    // The password field's right-hand text opens the help sheet that holds forget_password.
    screen.binding.passwordInput.getRightTextView().performClick();
    Screens.tapInDialog(R.id.forget_password);
    Screens.started(ForgetPasswordActivity.class);
    assertFalse(screen.loginDialog.isShowing());
  }

  @Test
  public void pendingDeletionIsCancelledOnConfirmAndTheLoginGoesThrough() {
    AccountLoginActivity screen = opened();
    screen.binding.forgotText.performClick();
    submit(screen, "player03", "pass0003");
    await(AccountLoginActivityTest::dialogShown);
    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());

    // Confirming cancels the deletion and lets the same login finish.
    Screens.tapInDialog(R.id.dialog_btn_positive);
    await(() -> UserManager.INSTANCE.getUserInfo().isLogined());
    await(screen::isFinishing);
    assertEquals("player03", UserManager.INSTANCE.getUserInfo().getUserName());
  }

  @Test
  public void tooManyFailuresOfferTheSwitchToAccountLogin() throws Exception {
    String name = Accounts.newAccount(null);
    AccountLoginActivity screen = opened();
    screen.binding.forgotText.performClick();
    // Four failures, each waited for by its toast so that no submit overlaps the one before.
    for (int i = 1; i < 5; i++) {
      int shown = ShadowToast.shownToastCount();
      submit(screen, name, "wrong123");
      await(() -> ShadowToast.shownToastCount() > shown);
    }
    // The fifth failure starts DialogActivity instead of showing a toast; peekNextStartedActivity
    // leaves the intent in place for Screens.started.
    submit(screen, name, "wrong123");
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Screens.started(DialogActivity.class);
    Screens.tapInDialog(R.id.dialog_btn_positive);
    // The dialog's positive button reopens the login screen with the show-loading extra.
    AccountLoginActivity reopened = Screens.started(AccountLoginActivity.class);
    assertTrue(reopened.getIntent().hasExtra(AccountLoginActivity.INTENT_EXTRA_LOGIN_SHOW_LOADING));

    // the right password too is refused for the rest of the day
    reopened.binding.forgotText.performClick();
    submit(reopened, name, Accounts.PASSWORD);
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Screens.started(DialogActivity.class);
    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());
  }

  /**
   * True once the latest dialog is showing and holds a positive button, as the deletion confirm
   * does.
   */
  private static boolean dialogShown() {
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing()
        && dialog.findViewById(R.id.dialog_btn_positive) != null;
  }
}
