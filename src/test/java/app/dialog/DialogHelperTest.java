/*
 * Checks DialogHelper: the session-expired re-login dialog guarded by a once-flag, the real-name
 * and phone-binding prompts, a dialog hosted on its own DialogActivity, and the red-packet dialog.
 * showing filters the record of shown dialogs down to those still visible. next drains the
 * application's started-activity queue and returns the latest start. setUp clears showingFlag,
 * which is static and so survives from one test to the next.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;
import static testsupport.StandInServer.settle;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xx.btgame.R;
import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.account.view.activity.VerifiedActivity;
import com.xx.btgame.module.main.view.activity.XXMainActivity;
import com.xx.btgame.view.activity.DialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.account.UserManager;
import lib.box.app.module.account.manager.AccountManager;
import lib.proto.account.LoginInfo;
import testsupport.StandInApplication;
import testsupport.StandInServer;

/** O5 and A18: the dialog screen and the session-expired re-login dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class DialogHelperTest {
  private Application app;

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    app = RuntimeEnvironment.getApplication();
    // a dialog an earlier test left open holds the once-flag
    DialogHelper.showingFlag.set(false);
  }

  @After
  public void tearDown() {
    UserManager.INSTANCE.logout();
  }

  private static List<Dialog> showing() {
    List<Dialog> dialogs = new ArrayList<>();
    // getShownDialogs also lists dialogs that were dismissed, so isShowing filters them out.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        dialogs.add(dialog);
      }
    }
    return dialogs;
  }

  private Intent next() {
    Intent intent;
    Intent last = null;
    // Draining the queue means earlier starts cannot be read by a later call; the result is null
    // when nothing started.
    while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
      last = intent;
    }
    return last;
  }

  /** A session the server no longer knows. */
  private static void expiredSession() {
    UserManager.INSTANCE.saveUserInfo(LoginInfo.newBuilder().setUin(1).setLoginKey("expired").build());
  }

  @Test
  public void anExpiredSessionShowsOneReloginDialogAtATime() {
    // An activity is set up before refresh, which itself is given no screen.
    Robolectric.buildActivity(AppCompatActivity.class).setup();
    expiredSession();
    // Two refreshes on the same expired session still give one dialog. settle lets the second
    // reply land before the count is checked.
    AccountManager.getInstance().refresh();
    AccountManager.getInstance().refresh();
    await(() -> !showing().isEmpty());
    settle();
    assertEquals(1, showing().size());
    Dialog relogin = showing().get(0);
    assertEquals("登录已失效，请重新登录", ((TextView) relogin.findViewById(R.id.dialog_message)).getText().toString());
    assertEquals("重新登录", ((TextView) relogin.findViewById(R.id.dialog_btn_positive)).getText().toString());

    // The negative button closes the dialog and opens the main screen.
    relogin.findViewById(R.id.dialog_btn_negative).performClick();
    assertFalse(relogin.isShowing());
    assertEquals(XXMainActivity.class.getName(), next().getComponent().getClassName());

    // The negative button also logged the user out. A fresh expired session shows the dialog
    // again, so closing released the once-flag, and the positive button opens the login screen.
    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());
    expiredSession();
    AccountManager.getInstance().refresh();
    await(() -> !showing().isEmpty());
    showing().get(0).findViewById(R.id.dialog_btn_positive).performClick();
    assertEquals(AccountLoginActivity.class.getName(), next().getComponent().getClassName());
  }

  @Test
  public void aCancelledReloginDialogComesBackOnTheNextExpiry() {
    Activity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Cancelling, not only a button, releases the once-flag, so the next showOnce shows exactly
    // one dialog.
    DialogHelper.showOnce(screen);
    shadowOf(Looper.getMainLooper()).idle();
    showing().get(0).cancel();
    shadowOf(Looper.getMainLooper()).idle();
    DialogHelper.showOnce(screen);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, showing().size());
  }

  @Test
  public void realNamePromptOpensTheRealNameScreenAndThePhonePromptCanBeLeft() {
    Activity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    DialogHelper.showRealNameAuthDialog(screen, null);
    shadowOf(Looper.getMainLooper()).idle();
    Dialog realName = ShadowDialog.getLatestDialog();
    assertEquals("请先实名认证才能参与哦", ((TextView) realName.findViewById(R.id.dialog_message)).getText().toString());
    // The positive button of the real-name prompt opens VerifiedActivity.
    realName.findViewById(R.id.dialog_btn_positive).performClick();
    assertEquals(VerifiedActivity.class.getName(), next().getComponent().getClassName());

    DialogHelper.showPhoneBindDialog(screen, null);
    shadowOf(Looper.getMainLooper()).idle();
    Dialog phone = ShadowDialog.getLatestDialog();
    // The negative button closes the phone prompt and starts nothing, so next returns null.
    phone.findViewById(R.id.dialog_btn_negative).performClick();
    assertFalse(phone.isShowing());
    assertNull(next());
  }

  @Test
  public void aDialogFromAnyContextShowsOnItsOwnScreenWhichClosesWithIt() {
    DialogConfig config = new DialogConfig();
    config.setTitle("切换账号");
    config.setMessage("登录失败次数过多");
    // The callback dismisses the dialog, and the test checks that this also finishes the hosting
    // screen.
    config.setCallback(new DialogConfig.Callback() {
      @Override
      public void onPositive(Dialog dialog, Context context) {
        dialog.dismiss();
      }
    });
    // showDialogActivity takes no context; it only starts DialogActivity, which the test then
    // builds from that intent to show the dialog.
    DialogHelper.showDialogActivity(config);
    Intent intent = next();
    assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());

    DialogActivity screen = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("切换账号", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
    dialog.findViewById(R.id.dialog_btn_positive).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void redPacketDialogAddsAPictureFromTheGalleryOrClosesOnce() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // A one-element array lets the lambdas count close callbacks.
    int[] closed = {0};
    DialogHelper.showCustomViewDialog(activity, v -> closed[0]++);
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Add image closes the dialog without the close callback and starts the picker with
    // CHOOSE_IMAGE_WAY 2.
    dialog.findViewById(R.id.add_image).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    assertEquals(0, closed[0]);
    Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.xx.btgame.view.activity.PicChooseMiddleEmptyActivity", pick.getComponent().getClassName());
    assertEquals(2, pick.getIntExtra("CHOOSE_IMAGE_WAY", 0));

    DialogHelper.showCustomViewDialog(activity, v -> closed[0]++);
    // The close button calls the callback once.
    ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, closed[0]);

    DialogHelper.showCustomViewDialog(activity, v -> closed[0]++);
    // Cancelling also calls the callback, bringing the count to 2.
    ShadowDialog.getLatestDialog().cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, closed[0]);
  }
}
