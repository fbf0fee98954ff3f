/*
 * Follows one feedback submission from start to server. The page is opened through
 * Navigator.openFeedback with a game name. An empty submit is rejected, then two pictures are
 * added through the picker and one is removed. The trimmed text and the contact are then sent, and
 * the FeedbackRequest that the server recorded for player01 is checked field by field. login and
 * picture come from SimpleWebViewActivityTest. tearDown logs out so the next test starts signed
 * out.
 */
package com.xx.btgame.module.settings.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.xx.btgame.view.activity.SimpleWebViewActivityTest.login;
import static com.xx.btgame.view.activity.SimpleWebViewActivityTest.picture;
import static testsupport.StandInServer.await;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.account.Navigator;
import app.account.UserManager;
import app.network.wire.FeedbackRequest;
import app.ui.imageupload.UploadImageView;
import base.game.app.biz.pic.engine.PicChooseEngine;
import server.PlatformServer;
import testsupport.StandInApplication;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class FeedbackActivityTest {
  @After
  public void tearDown() {
    UserManager.INSTANCE.logout();
  }

  /**
   * Measures and lays out the picture list at exactly 1080x300 by hand so its cells exist as
   * children. It is called again after each change so new cells are laid out before getChildAt.
   */
  private static RecyclerView laidOut(FeedbackActivity feedback) {
    RecyclerView list = feedback.findViewById(R.id.show_pic_recycler_view);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 300);
    return list;
  }

  /** Taps the add cell and picks the picture at path, as the gallery would answer. */
  private static void addPicture(FeedbackActivity feedback, String path) {
    RecyclerView list = laidOut(feedback);
    // The last child is the add cell, which comes after the pictures.
    list.getChildAt(list.getChildCount() - 1).performClick();
    Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.xx.btgame.view.activity.PicChooseMiddleEmptyActivity", picker.getComponent().getClassName());
    // Answers the picker as a gallery would, with the single chosen path.
    PicChooseEngine.getInstance().dispatchResult(0, List.of(path));
    // Runs the posted result handling so the new picture's cell is in the adapter.
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  @Test
  public void feedbackNeedsTextAndGoesToTheServerWithItsPictures() throws Exception {
    PlatformServer server = StandInServer.use();
    login();
    Navigator.openFeedback(RuntimeEnvironment.getApplication(), "剑侠情缘");
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();

    feedback.findViewById(R.id.layout_submit).performClick();
    // settle then lets any request finish, so the empty server list shows that nothing was sent.
    assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
    StandInServer.settle();
    assertTrue(server.feedbacks("player01").isEmpty());

    // Creates a 20-pixel-wide picture; that width is checked again on the server side.
    String shot = picture("shot.jpg", 20, false);
    addPicture(feedback, shot);
    addPicture(feedback, shot);
    RecyclerView list = laidOut(feedback);
    // The same file added twice gives two picture cells plus the add cell: 3.
    assertEquals(3, list.getAdapter().getItemCount());
    UploadImageView second = (UploadImageView) list.getChildAt(1);
    // Child 1 is the second picture; closing it leaves one picture plus the add cell: 2.
    second.findViewById(R.id.iv_close).performClick();
    assertEquals(2, list.getAdapter().getItemCount());

    ((android.widget.EditText) feedback.findViewById(R.id.edit)).setText("  下载到一半就失败了  ");
    ((android.widget.EditText) feedback.findViewById(R.id.edit_account)).setText("13800000000");
    feedback.findViewById(R.id.layout_submit).performClick();
    // A successful submit finishes the activity, so this wait means the server has answered.
    await(() -> feedback.isFinishing());
    assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    FeedbackRequest sent = server.feedbacks("player01").get(0);
    // Spaces at both ends of the text are trimmed before sending.
    assertEquals("下载到一半就失败了", sent.getContent());
    assertEquals("13800000000", sent.getContact());
    // The game name comes from the openFeedback intent, not from any field on the page.
    assertEquals("剑侠情缘", sent.getGameName());
    assertEquals(1, sent.getPicturesCount());
    byte[] jpeg = sent.getPictures(0).toByteArray();
    // Decoding the sent bytes gives the same 20-pixel width, so one picture arrived intact in
    // size.
    assertEquals(20, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
  }
}
