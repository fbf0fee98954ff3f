/*
 * Tests the community post cards shown in a game detail's list, with the user logged out.
 * detailList opens a game's detail page through Navigator and waits for a post title to appear. It
 * then hands back the page's RecyclerView, where rowOf finds the card holding that text. Each tap
 * is checked through the intent of the next activity started: the webview_url extra of
 * SimpleWebViewActivity, or the picture list sent to LargeViewActivity.
 */
package com.xx.btgame.module.community.view.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.CommunityScreens.awaitText;
import static testsupport.CommunityScreens.findText;
import static testsupport.CommunityScreens.launchNext;
import static testsupport.CommunityScreens.nextStarted;
import static testsupport.CommunityScreens.recycler;
import static testsupport.CommunityScreens.rowOf;

import android.view.View;
import android.view.ViewGroup;

import com.flamingo.basic_lib.view.activity.LargeViewActivity;
import com.xx.btgame.R;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;
import com.xx.btgame.view.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.account.Navigator;
import testsupport.AppScreens;
import testsupport.CommunityScreens;
import testsupport.StandInServer;

/** M10 the community post cards of the game detail's lists, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HolderPostNormalTest {
  @Before
  public void setUp() throws Exception {
    // Every test reads its data from StandInServer and starts logged out, so cards show the seed's
    // posts and not a user's own.
    StandInServer.use();
    AppScreens.logout();
  }

  /** The list of the game's detail page, once it shows the post. */
  private static ViewGroup detailList(long gameId, String title) {
    // Opens the detail on tab 0, so the list returned is the first tab's.
    Navigator.openGameDetail(CommunityScreens.host(), "", "", gameId, 0);
    GameDetailActivity detail = launchNext(GameDetailActivity.class);
    // Waiting for the title before taking the RecyclerView makes sure the list already holds the
    // row that rowOf searches for.
    awaitText(detail, title);
    return recycler(detail.getWindow().getDecorView());
  }

  @After
  public void tearDown() {
    // Closes the screens this test opened, so the next test starts with none left over.
    CommunityScreens.closeAll();
  }

  private static String openedUrl() {
    // Reads the URL handed to the web view that the last tap opened.
    return nextStarted(SimpleWebViewActivity.class).getStringExtra("webview_url");
  }

  @Test
  public void aPlayersPostOpensItselfAndItsReplies() {
    View card = rowOf(detailList(1001, "情怀满满"), "情怀满满");
    // The card shows its author's name next to its title.
    assertNotNull(findText(card, "player02"));
    card.findViewById(R.id.community_post_comment_content_title).performClick();
    // Tapping the title opens post 90001 itself.
    assertTrue(openedUrl().endsWith("/post/90001"));

    View reply = card.findViewById(R.id.community_comment_reply_btn);
    // The reply button carries the post's reply count, 2 in the seed.
    assertNotNull(findText(reply, "2"));
    reply.performClick();
    // The reply button opens the same post with the "to=comment" query added.
    assertTrue(openedUrl().endsWith("/post/90001?to=comment"));
  }

  @Test
  public void activityAndWelfareCardsOpenTheirPostsAndPictures() {
    ViewGroup list = detailList(1001, "首充任意金额领取礼包");
    View welfare = rowOf(list, "首充任意金额领取礼包");
    assertNotNull(findText(welfare, "累计充值500元再送代金券"));
    // The whole welfare card is clickable, not only its title.
    welfare.performClick();
    assertTrue(openedUrl().endsWith("/post/90003"));

    // The activity card comes from game 1005, so a second detail page is opened for it.
    View activity = rowOf(detailList(1005, "周末双倍"), "周末双倍");
    activity.findViewById(R.id.community_post_activity_content_title).performClick();
    assertTrue(openedUrl().endsWith("/post/90006"));
    activity.findViewById(R.id.community_post_activity_content_image).performClick();
    // The activity card's image opens the picture viewer with the post's pictures in its
    // KEY_PICTURE_URLS extra; here it holds one picture.
    List<String> pictures = nextStarted(LargeViewActivity.class).getStringArrayListExtra("KEY_PICTURE_URLS");
    assertEquals(1, pictures.size());
    assertTrue(pictures.get(0).endsWith("/img/post_90006.png"));
  }
}
