/*
 * Tests the recommend tab through the real main activity. It waits for the tab's first child
 * fragment, the feed, then checks the banner page tip and the game each banner opens, the section
 * cards, and the first card's video. That video plays only on Wi-Fi, starts again after a pull to
 * refresh, pauses when the tab is left and resumes when it comes back. A failed first load shows a
 * retry text and hides the banners until a pull succeeds. The recursive helpers find the first
 * VideoView, or the first TextView with a given text, in a view tree.
 */
package com.xx.btgame.module.main.view.fragment;

import static com.xx.btgame.module.main.view.fragment.HomeTabs.texts;
import static com.xx.btgame.module.main.view.fragment.HomeTabs.until;
import static com.xx.btgame.module.main.view.fragment.HomeTabs.untilEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.xx.btgame.R;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;
import com.xx.btgame.module.game_list.view.activity.GameList648Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.account.InitManager;
import testsupport.StandInServer;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/** The recommend tab (推荐), the home screen's first: banners, quick entrances, cards, video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class RecommendGameFragmentTest {
  private HomeTabs home;

  @Before
  public void setUp() {
    // the player prepares any address
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
  }

  @After
  public void tearDown() {
    home.close();
  }

  private View feed() {
    MainRecommendFragment tab = home.tab("推荐");
    // The feed fragment is added to the tab after it is shown, so the test waits until the child
    // fragment list is not empty.
    until(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
    return tab.getChildFragmentManager().getFragments().get(0).requireView();
  }

  private static VideoView player(View view) {
    // Searches depth-first in child order, returning the first VideoView found or null if there is
    // none.
    if (view instanceof VideoView) {
      return (VideoView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        VideoView found = player(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static void pullToRefresh(View feed) throws Exception {
    // Calls the private refresh listener directly by reflection instead of simulating the swipe;
    // the feed's root must be the SwipeRefreshLayout, or listener.get throws.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed)).onRefresh();
  }

  @Test
  public void feedShowsBannersEntrancesAndCardsAndPlaysTheFirstCardsVideoOnWifi() throws Exception {
    // Wi-Fi must be set before the home opens, because the video is only played on Wi-Fi.
    HomeTabs.wifi();
    home = HomeTabs.open();
    View feed = feed();
    TextView tip = feed.findViewById(R.id.tv_banner_page_tip);
    // The tip reads current/total, here page 1 of 2.
    untilEquals("1/2", () -> tip.getText().toString());
    ViewPager2 banners = feed.findViewById(R.id.top_banner);
    // Without a smooth scroll the page changes at once, so the tip updates before the next line.
    banners.setCurrentItem(1, false);
    assertEquals("2/2", tip.getText().toString());
    // a banner opens its game
    HomeTabs.frames(100);
    View second = ((RecyclerView) banners.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
    ((ViewGroup) second).getChildAt(0).performClick();
    Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The second banner's game has id 1003.
    assertEquals(1003, detail.getLongExtra("INTENT_KEY_ID", 0));
    View cards = feed.findViewById(R.id.game_recyclerView);
    until(() -> texts(cards).containsAll(List.of("今日推荐", "热门游戏", "休闲时光")));

    // the first card (type 1) plays its game's video once fully shown
    until(() -> player(cards) != null && player(cards).getCurrentPlayState() == VideoView.STATE_PLAYING);
    VideoView playing = player(cards);
    List<Integer> states = new ArrayList<>();
    // Records only the state changes that happen from here on.
    playing.addOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
      @Override
      public void onPlayStateChanged(int state) {
        states.add(state);
      }
    });

    // a pull loads the feed again (its video starts anew), with the quick entrances of InitManager
    until(() -> InitManager.INSTANCE.getTopList() != null);
    pullToRefresh(feed);
    // STATE_IDLE shows the video was reset during the refresh, and the same VideoView then plays
    // again.
    until(() -> states.contains(VideoView.STATE_IDLE) && playing.getCurrentPlayState() == VideoView.STATE_PLAYING);
    assertTrue(texts(cards).containsAll(List.of("送648", "0元首充", "小号回收", "今日推荐")));
    // an entrance acts as its banner (送648: the 648 gift list)
    ((View) named(cards, "送648").getParent()).performClick();
    assertEquals(GameList648Activity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

    // leaving the tab pauses the video, coming back resumes it
    home.tab("我的");
    assertEquals(VideoView.STATE_PAUSED, playing.getCurrentPlayState());
    home.tab("推荐");
    assertEquals(VideoView.STATE_PLAYING, playing.getCurrentPlayState());
  }

  @Test
  public void onMobileDataNoVideoPlays() throws Exception {
    home = HomeTabs.open();
    View cards = feed().findViewById(R.id.game_recyclerView);
    // Robolectric's default network is mobile data; the test waits until the player leaves idle.
    until(() -> player(cards) != null && player(cards).getCurrentPlayState() != VideoView.STATE_IDLE);
    assertEquals(VideoView.STATE_START_ABORT, player(cards).getCurrentPlayState());
  }

  @Test
  public void aFailedLoadIsShownAndAPullLoadsTheFeed() throws Exception {
    // Turned off before opening, so the feed's first load fails.
    StandInServer.networkOff();
    home = HomeTabs.open();
    View feed = feed();
    View cards = feed.findViewById(R.id.game_recyclerView);
    until(() -> texts(cards).contains("网络连接失败，点击重试"));
    // The banner area stays hidden while the load has failed.
    assertEquals(View.GONE, feed.findViewById(R.id.banner_host).getVisibility());

    // With the device on Wi-Fi, the pull below loads the feed.
    HomeTabs.wifi();
    pullToRefresh(feed);
    until(() -> texts(cards).contains("今日推荐"));
    // The banners come back once the reload succeeds.
    untilEquals(View.VISIBLE, () -> feed.findViewById(R.id.banner_host).getVisibility());
  }

  private static TextView named(View view, String text) {
    // contentEquals compares the whole text exactly, so a partial match is not found.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    // The loop condition also checks for a ViewGroup, so views that are not groups skip the search
    // of children.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      TextView found = named(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
