/*
 * Tests real-name certification started through LoginDialogHelper.startRealNameAuth, whose
 * callback writes its result code into heard. An empty name or ID gives an input toast. A valid
 * pair reports 0, finishes the screen, and stores the real name both locally and on the server. A
 * malformed ID reports 2 with an error toast. The last test presses back, stays through the
 * dialog, and still completes.
 */
package com.xx.btgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;
import static testsupport.StandInServer.settle;

import com.xx.btgame.R;
import com.xx.btgame.view.widget.GameInputView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account.UserManager;
import app.login.LoginDialogHelper;
import server.PlatformServer;
import testsupport.Accounts;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class VerifiedActivityTest {

  @After
  public void tearDown() {
    Screens.closeAll();
  }

  private static void submit(VerifiedActivity screen, String name, String id) {
    ((GameInputView) screen.findViewById(R.id.name_input)).setText(name);
    ((GameInputView) screen.findViewById(R.id.id_input)).setText(id);
    screen.findViewById(R.id.label_two).performClick();
  }

  @Test
  public void realNameIsCertifiedAndReportedToWhoAsked() throws Exception {
    PlatformServer server = Accounts.loggedOut();
    String name = Accounts.newAccount(null);
    Accounts.logIn(name, Accounts.PASSWORD);
    // A one-element array lets the lambda write the result. -9 is a value the tests never expect
    // from the callback, so it shows whether a report arrived.
    int[] heard = {-9};
    LoginDialogHelper.INSTANCE.startRealNameAuth(code -> heard[0] = code);
    VerifiedActivity screen = Screens.started(VerifiedActivity.class);

    // Blank fields are checked one at a time: an empty name gives the input_name toast and an
    // empty ID the input_id toast.
    submit(screen, "", "110101199001011234");
    assertEquals(screen.getString(R.string.input_name), Screens.lastToast());
    submit(screen, "李四", "");
    assertEquals(screen.getString(R.string.input_id), Screens.lastToast());
    submit(screen, "李四", "110101199001011234");
    // Success is seen through the callback reporting 0, after which the screen must already be
    // finishing.
    await(() -> heard[0] == 0);
    assertTrue(screen.isFinishing());
    assertEquals("李四", UserManager.INSTANCE.getUserInfo().getRealName());
    assertTrue(server.isRealNamed(name));
  }

  @Test
  public void badIdNumberIsRefusedAndReportedAsFailed() throws Exception {
    Accounts.loggedInAsNew(null);
    int[] heard = {-9};
    LoginDialogHelper.INSTANCE.startRealNameAuth(code -> heard[0] = code);
    VerifiedActivity screen = Screens.started(VerifiedActivity.class);
    // The toast count is taken before submitting, so the wait ends on this submit's toast and not
    // an older one.
    int shown = ShadowToast.shownToastCount();
    submit(screen, "李四", "12345");
    await(() -> ShadowToast.shownToastCount() > shown);
    // A five-digit ID is refused with this toast and reported through the callback as 2, and the
    // stored real name stays empty.
    assertEquals("请输入正确的身份证号码", Screens.lastToast());
    assertEquals(2, heard[0]);
    assertEquals("", UserManager.INSTANCE.getUserInfo().getRealName());
  }

  @Test
  public void stayingOnThePageAfterBackStillReportsTheCertification() throws Exception {
    Accounts.loggedInAsNew(null);
    int[] heard = {-9};
    LoginDialogHelper.INSTANCE.startRealNameAuth(code -> heard[0] = code);
    VerifiedActivity screen = Screens.started(VerifiedActivity.class);
    ((GameInputView) screen.findViewById(R.id.name_input)).setText("李四");
    // Pressing back with a name typed brings up a dialog. settle lets it appear before its
    // positive button is tapped, and the screen stays open, as the later submit relies on.
    screen.onBackPressed();
    settle();
    Screens.tapInDialog(R.id.dialog_btn_positive);
    // Staying on the page must not report anything. heard keeps -9 until the real submit reports
    // 0.
    assertEquals(-9, heard[0]);
    submit(screen, "李四", "110101199001011234");
    await(() -> heard[0] == 0);
  }
}
