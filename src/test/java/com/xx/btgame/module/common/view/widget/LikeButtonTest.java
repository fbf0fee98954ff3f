package com.xx.btgame.module.common.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.CommunityScreens.awaitText;
import static testsupport.CommunityScreens.launchNext;
import static testsupport.AppScreens.loginInApp;
import static testsupport.CommunityScreens.nextStarted;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.xx.btgame.R;
import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.account.Navigator;
import app.like.manager.MyLikeManager;
import app.recycle.event.CommentLikeEvent;
import app.recycle.event.LikeData;
import testsupport.AppScreens;
import testsupport.CommunityScreens;
import testsupport.StandInServer;

/**
 * M9 liking a post from its card in the game detail, against the stand-in server. The like that
 * is sent is on a game (1006) no other test opens: a card of the post still on a screen another
 * test left running would hear the like first and play the animation there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LikeButtonTest {
  private GameDetailActivity detail;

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

  /** The like button of the post card with the title, on the detail page of the game. */
  private View likeButtonOf(long gameId, String title) {
    if (detail == null) {
      Navigator.openGameDetail(CommunityScreens.host(), "", "", gameId, 0);
      detail = launchNext(GameDetailActivity.class);
    }
    // The card is the row of the list nearest the title (the page holds more than one list).
    View row = awaitText(detail, title);
    while (!(row.getParent() instanceof RecyclerView)) {
      row = (View) row.getParent();
    }
    return row.findViewById(R.id.community_comment_like_btn);
  }

  private static void tap(View likeButton) {
    ((ViewGroup) likeButton).getChildAt(0).performClick();
  }

  private static String count(View likeButton) {
    return ((TextView) likeButton.findViewById(R.id.like_num)).getText().toString();
  }

  private static int icon(View likeButton) {
    return shadowOf(((ImageView) likeButton.findViewById(R.id.like_icon)).getDrawable()).getCreatedFromResId();
  }

  private static String toast() {
    return String.valueOf(ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aLikeIsSentOnceCountedAndCelebrated() {
    loginInApp("player02", "pass0002");
    // The login fetches the user's comment likes, then the strategy likes; a strategy list that
    // arrived after the like would redraw the count from the card's data.
    await(() -> MyLikeManager.Companion.getInstance().hasCommentLike(80001));
    StandInServer.settle();
    View like = likeButtonOf(1006, "组队修仙");
    assertEquals("", count(like));
    assertEquals(R.drawable.ic_like, icon(like));
    List<View> played = new ArrayList<>();
    ViewGroup overlay = detail.findViewById(R.id.likeOverlay);
    overlay.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
      @Override
      public void onChildViewAdded(View parent, View child) {
        played.add(child);
      }

      @Override
      public void onChildViewRemoved(View parent, View child) {
      }
    });

    tap(like);
    await(() -> "点赞成功".equals(toast()));
    assertEquals("1", count(like));
    assertEquals(R.drawable.ic_liked, icon(like));
    assertEquals(1, played.size());
    assertTrue(played.get(0) instanceof SVGAImageView);
    await(() -> played.get(0).getParent() == null);

    tap(like);
    assertEquals("已经点赞，不许反悔哦", toast());
    StandInServer.settle();
    assertEquals("1", count(like));

    detail = null;
    assertEquals("1", count(likeButtonOf(1006, "组队修仙")));
  }

  @Test
  public void theLikesOfTheUserArriveWithTheLogin() {
    loginInApp("player01", "pass0001");
    await(() -> MyLikeManager.Companion.getInstance().hasStrategyLike(90004));
    View like = likeButtonOf(1001, "值得一玩");
    assertEquals(R.drawable.ic_liked, icon(like));
    tap(like);
    assertEquals("已经点赞，不许反悔哦", toast());
  }

  @Test
  public void loggedOutALikeAsksForALoginAndSendsNothing() {
    View like = likeButtonOf(1001, "值得一玩");
    String before = count(like);
    tap(like);
    nextStarted(AccountLoginActivity.class);
    StandInServer.settle();
    assertNotEquals("请先登录", toast());
    assertEquals(before, count(like));
    assertEquals(R.drawable.ic_like, icon(like));
  }

  @Test
  public void countsPast999ShowAs999Plus() {
    Activity host = CommunityScreens.host();
    LikeButton button = new LikeButton(host, null);
    host.setContentView(button);
    LikeData data = new LikeData(11102);
    data.setId(7001);
    data.setLikeCount(1000);
    button.setLikeData(data);
    assertEquals("999+", count(button));

    data.setLikeCount(999);
    button.setLikeData(data);
    assertEquals("999", count(button));
    CommentLikeEvent liked = new CommentLikeEvent();
    liked.setId(7001);
    liked.setType(11102);
    EventBus.getDefault().post(liked);
    assertEquals("999+", count(button));
    assertTrue(MyLikeManager.Companion.getInstance().hasStrategyLike(7001));
  }
}
