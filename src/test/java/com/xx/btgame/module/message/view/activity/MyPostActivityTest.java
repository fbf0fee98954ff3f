/*
 * Checks the user's post list and question list. Each row shows its review label: 审核中 or 未通过, or
 * none once approved. Approved posts show a cover. Tapping a row opens its web page. The
 * 1200dp-tall configuration gives room for the rows the tests look up by title. setUp logs in as
 * player01 and prepares the host before any Navigator call.
 */
package com.xx.btgame.module.message.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.CommunityScreens.awaitText;
import static testsupport.CommunityScreens.launchNext;
import static testsupport.AppScreens.loginInApp;
import static testsupport.CommunityScreens.nextStarted;
import static testsupport.CommunityScreens.recycler;
import static testsupport.CommunityScreens.rowOf;

import android.view.View;
import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.view.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.Navigator;
import testsupport.AppScreens;
import testsupport.CommunityScreens;
import testsupport.StandInServer;

/** M3 my posts and M4 my Q&A, opened through Navigator, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MyPostActivityTest {

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    AppScreens.logout();
    loginInApp("player01", "pass0001");
    CommunityScreens.host();
  }

  @After
  public void tearDown() {
    CommunityScreens.closeAll();
    AppScreens.logout();
  }

  /** The review state label of the row, or null when it shows none. */
  private static String stateOf(View row) {
    TextView tag = row.findViewById(R.id.tag_text);
    return tag.getVisibility() == View.VISIBLE ? tag.getText().toString() : null;
  }

  @Test
  public void myPostsShowTheirReviewStateAndOpenThePost() {
    Navigator.openMyPosts();
    MyPostActivity screen = launchNext(MyPostActivity.class);
    awaitText(screen, "出售账号");
    View root = screen.getWindow().getDecorView();
    assertEquals("我的帖子", ((TextView) screen.findViewById(R.id.title_bar_mid_title)).getText().toString());
    // The row under review is labelled 审核中, the rejected one 未通过, and the approved post has no
    // label but shows a cover image.
    View underReview = rowOf(recycler(root), "求组队");
    assertEquals("审核中", stateOf(underReview));
    assertEquals("未通过", stateOf(rowOf(recycler(root), "出售账号")));
    View approved = rowOf(recycler(root), "新区攻略分享");
    assertEquals(null, stateOf(approved));
    assertEquals(View.VISIBLE, approved.findViewById(R.id.cover_image).getVisibility());

    // Even a post still under review opens its page, at an address ending in /post/91002.
    underReview.performClick();
    assertTrue(nextStarted(SimpleWebViewActivity.class).getStringExtra("webview_url").endsWith("/post/91002"));
  }

  @Test
  public void myQuestionsShowTheirStateAndOpenTheQuestion() {
    Navigator.openMyQuestionsAndAnswers();
    MyQuestionAndAnswerActivity screen = launchNext(MyQuestionAndAnswerActivity.class);
    awaitText(screen, "误充能退款吗");
    View root = screen.getWindow().getDecorView();
    // An answered question has no label, a rejected one shows 未通过, and tapping the answered one
    // opens /question/92001.
    View answered = rowOf(recycler(root), "怎么领取首充礼包");
    assertEquals(null, stateOf(answered));
    assertEquals("未通过", stateOf(rowOf(recycler(root), "误充能退款吗")));

    answered.performClick();
    assertTrue(nextStarted(SimpleWebViewActivity.class).getStringExtra("webview_url").endsWith("/question/92001"));
  }
}
