/*
 * Covers the user's own reviews screen. The first test reaches it from the mine tab's entrance,
 * checks its title and a review's text, and follows a review into its web page. The second test
 * opens it through Navigator's logged-in launch for a user with no reviews, where the empty text
 * must appear. Each test starts and ends logged out.
 */
package com.xx.btgame.module.message.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.CommunityScreens.awaitText;
import static testsupport.CommunityScreens.findText;
import static testsupport.CommunityScreens.launchNext;
import static testsupport.CommunityScreens.nextStarted;
import static testsupport.AppScreens.loginInApp;
import static testsupport.CommunityScreens.recycler;
import static testsupport.CommunityScreens.rowOf;

import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.module.main.view.activity.XXMainActivity;
import com.xx.btgame.view.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.Navigator;
import testsupport.AppScreens;
import testsupport.CommunityScreens;
import testsupport.StandInServer;

/** M5 my reviews, from the mine tab's 我的点评, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    AppScreens.logout();
  }

  @After
  public void tearDown() {
    CommunityScreens.closeAll();
    AppScreens.logout();
  }

  @Test
  public void theMineTabOpensTheUsersOwnReviews() {
    loginInApp("player01", "pass0001");
    XXMainActivity main = CommunityScreens.mainOnTab(3);
    // Confirms that the entrance carries the expected label before clicking it, so the click is
    // known to hit the right item.
    assertNotNull(findText(main.findViewById(R.id.fourthEntrance), "我的点评"));
    main.findViewById(R.id.fourthEntrance).performClick();

    MyCommentActivity screen = launchNext(MyCommentActivity.class);
    assertEquals("我的点评", ((TextView) screen.findViewById(R.id.title_bar_mid_title)).getText().toString());
    awaitText(screen, "老区玩了三年，新区继续");
    // Tapping a review opens the web view at that post's address, whose URL ends in /post/80002.
    awaitText(screen, "返利给力").performClick();
    assertTrue(nextStarted(SimpleWebViewActivity.class).getStringExtra("webview_url").endsWith("/post/80002"));
    // The review's row also shows its author's name, player01.
    assertNotNull(findText(rowOf(recycler(screen.getWindow().getDecorView()), "返利给力"), "player01"));
  }

  @Test
  public void withoutReviewsTheListSaysSo() {
    loginInApp("player02", "pass0002");
    // Goes through launchActivityIfLoggedIn instead of the tab; player02 has no reviews, so the
    // list shows its empty text.
    Navigator.INSTANCE.launchActivityIfLoggedIn(CommunityScreens.host(), MyCommentActivity.class, null);
    awaitText(launchNext(MyCommentActivity.class), "您还没有发布过点评哦");
  }
}
