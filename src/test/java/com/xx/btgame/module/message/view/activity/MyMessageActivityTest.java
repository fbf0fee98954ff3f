/*
 * Covers the message centre and the received-likes list, reached from the mine tab's bell or
 * through Navigator. The tests check unread dots on rows, how read state is kept on the server,
 * the all-read action, the empty texts, and the login redirect. hasDot reads a row title's end
 * drawable as its unread marker. StandInServer.settle and await order the asynchronous server
 * calls before the screen is reopened or checked. Each test starts and ends logged out.
 */
package com.xx.btgame.module.message.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.CommunityScreens.awaitText;
import static testsupport.CommunityScreens.launchNext;
import static testsupport.AppScreens.loginInApp;
import static testsupport.CommunityScreens.nextStarted;
import static testsupport.CommunityScreens.rowOf;
import static testsupport.StandInServer.await;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.main.view.activity.XXMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.account.Navigator;
import app.game.core.base.manager.MessageBadgeManager;
import testsupport.AppScreens;
import testsupport.CommunityScreens;
import testsupport.StandInServer;

/** M1 message centre and M2 likes received, from the mine tab's bell, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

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

  /**
   * getCompoundDrawables returns left, top, right and bottom, so index 2 is the drawable after the
   * text, which serves as the unread dot.
   */
  private static boolean hasDot(TextView title) {
    return title.getCompoundDrawables()[2] != null;
  }

  @Test
  public void theBellClearsTheBadgeAndOpensTheNotifications() {
    loginInApp("player01", "pass0001");
    XXMainActivity main = CommunityScreens.mainOnTab(3);
    View badge = main.findViewById(R.id.badge_icon);
    // The unread count arrives asynchronously, so the test waits for 3 before it expects the badge
    // to be visible.
    await(() -> MessageBadgeManager.instance().unreadCount() == 3);
    assertEquals(View.VISIBLE, badge.getVisibility());

    // The badge and the count are checked right after the click with no wait, so clearing them
    // must happen synchronously in the click.
    main.findViewById(R.id.badge_layout).performClick();
    assertEquals(View.GONE, badge.getVisibility());
    assertEquals(0, MessageBadgeManager.instance().unreadCount());
    MyMessageActivity centre = launchNext(MyMessageActivity.class);
    assertEquals("消息", ((TextView) centre.findViewById(R.id.title_bar_mid_title)).getText().toString());
    // Of the two rows, the unread notification has the dot and the read one does not.
    assertTrue(hasDot(awaitText(centre, "新区开服通知")));
    assertFalse(hasDot(awaitText(centre, "充值到账")));
  }

  @Test
  public void aTappedNotificationIsReadOnTheServerAndAllReadMarksTheRest() {
    loginInApp("reader01", "pass1201");
    // host() is called before Navigator here, as in the other tests that open screens through
    // Navigator.
    CommunityScreens.host();
    Navigator.openMyMessages();
    MyMessageActivity centre = launchNext(MyMessageActivity.class);
    assertTrue(hasDot(awaitText(centre, "礼包到账")));
    RecyclerView list = centre.findViewById(R.id.activity_common_recyclerview_recycler_view);
    // Tapping a row removes its dot; settle lets the read request finish so that the reopened list
    // reflects the server's state.
    rowOf(list, "礼包到账").performClick();
    await(() -> !hasDot(CommunityScreens.findText(list, "礼包到账")));
    StandInServer.settle();

    Navigator.openMyMessages();
    // A fresh screen reloads from the server, so the missing dot proves the read was stored there,
    // while the untouched row keeps its dot.
    MyMessageActivity again = launchNext(MyMessageActivity.class);
    assertFalse(hasDot(awaitText(again, "礼包到账")));
    assertTrue(hasDot(awaitText(again, "活动提醒")));

    // The right text of the title bar marks all messages read; the test waits for the success
    // toast and then for the remaining dot to clear.
    again.findViewById(R.id.title_bar_right_text).performClick();
    await(() -> "标为已读成功".contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    await(() -> !hasDot(CommunityScreens.findText(again.getWindow().getDecorView(), "活动提醒")));
  }

  @Test
  public void allReadWithNoNetworkLeavesNoLoadingOnScreen() {
    loginInApp("reader01", "pass1201");
    CommunityScreens.host();
    Navigator.openMyMessages();
    MyMessageActivity centre = launchNext(MyMessageActivity.class);
    awaitText(centre, "活动提醒");
    StandInServer.networkOff();
    centre.findViewById(R.id.title_bar_right_text).performClick();
    // With the network off, no loading dialog is left open right after the all-read tap.
    assertNull(centre.loadingDialog);
  }

  @Test
  public void theLikesReceivedOpenFromTheCentreUnderTheirTips() {
    loginInApp("player01", "pass0001");
    CommunityScreens.host();
    Navigator.openMyMessages();
    MyMessageActivity centre = launchNext(MyMessageActivity.class);
    awaitText(centre, "新区开服通知");
    // The right image of the title bar opens the likes list.
    centre.findViewById(R.id.title_bar_right_img).performClick();
    MyLikeMsgActivity likes = launchNext(MyLikeMsgActivity.class);
    awaitText(likes, "player02 赞了你的点评");
    RecyclerView list = likes.findViewById(R.id.recycler_view);
    // The first child of the list is the tip header, placed above the likes.
    assertNotNull(CommunityScreens.findText(list.getChildAt(0), "以下是你收到的赞"));
    assertNotNull(CommunityScreens.findText(list, "player02 赞了你的帖子"));
    // Notifications from the centre do not appear among the likes.
    assertNull(CommunityScreens.findText(list, "新区开服通知"));
  }

  @Test
  public void withoutMessagesBothListsShowTheirEmptyText() {
    loginInApp("player02", "pass0002");
    CommunityScreens.host();
    Navigator.openMyMessages();
    MyMessageActivity centre = launchNext(MyMessageActivity.class);
    awaitText(centre, "暂无消息");
    centre.findViewById(R.id.title_bar_right_img).performClick();
    awaitText(launchNext(MyLikeMsgActivity.class), "暂无点赞消息");
  }

  @Test
  public void loggedOutTheCentreAsksForALoginFirst() {
    CommunityScreens.host();
    Navigator.openMyMessages();
    nextStarted(AccountLoginActivity.class);
    // After the login screen, no further activity was started, so the centre is not opened behind
    // the login.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
