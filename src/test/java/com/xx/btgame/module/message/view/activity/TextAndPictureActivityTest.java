/*
 * Opens the text-and-picture page twice through Navigator. The first time it is given an image
 * address and the image view shows. The second time it is given null and the image view is gone.
 * launchNext picks up the most recently started page each time.
 */
package com.xx.btgame.module.message.view.activity;

import static org.junit.Assert.assertEquals;
import static testsupport.CommunityScreens.launchNext;

import android.view.View;
import android.widget.TextView;

import com.xx.btgame.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.Navigator;
import testsupport.CommunityScreens;

/** M12 the text-and-picture page, opened through Navigator. */
@RunWith(RobolectricTestRunner.class)
public class TextAndPictureActivityTest {

  @After
  public void tearDown() {
    CommunityScreens.closeAll();
  }

  /**
   * Reads the text of the view with that id below the given root.
   */
  private static String text(View screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  @Test
  public void itShowsTheTitleTextAndPictureItIsGiven() {
    // With an image address, the page shows the given title, the content and a visible image view.
    Navigator.INSTANCE.openTextAndPicture("活动规则", "每日登录领取奖励", "http://127.0.0.1/img/rule.png");
    View page = launchNext(TextAndPictureActivity.class).getWindow().getDecorView();
    assertEquals("活动规则", text(page, R.id.title_bar_mid_title));
    assertEquals("每日登录领取奖励", text(page, R.id.content));
    assertEquals(View.VISIBLE, page.findViewById(R.id.content_image).getVisibility());

    // A null image address hides the image view; the content is still shown.
    Navigator.INSTANCE.openTextAndPicture("说明", "只有文字", null);
    page = launchNext(TextAndPictureActivity.class).getWindow().getDecorView();
    assertEquals("只有文字", text(page, R.id.content));
    assertEquals(View.GONE, page.findViewById(R.id.content_image).getVisibility());
  }
}
