/*
 * Robolectric tests for GameDetailSubOpenGameServerFragment. Each test builds a GameInfo from an
 * id, an open-service type and a tip, and attaches the fragment to a fresh FragmentActivity with
 * that game. It then waits for the reply and checks the adapter's rows, the texts of the no-data
 * page and the ServerRefreshEvents that arrived on the default EventBus. The tests expect game
 * 1001 to return three servers, game 1004 with type 0 to return none, and game 42 to fail.
 */
package com.xx.btgame.module.game_detail.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.proto.model.OpenServiceInfo;
import app.recycle.event.ServerRefreshEvent;
import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import lib.basic.widget.view.page.status.BaseStatusView;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameDetailSubOpenGameServerFragmentTest {
  /**
   * Filled by onServerRefresh. JUnit makes a new test instance per test, so each test starts with
   * an empty list.
   */
  private final List<ServerRefreshEvent> refreshEvents = new ArrayList<>();
  private GameDetailSubOpenGameServerFragment fragment;

  @Before
  public void setUp() throws Exception {
    // StandInServer is prepared before any fragment is opened, so the fragment's first request
    // already goes through it.
    StandInServer.use();
    // Registering lets onServerRefresh receive events posted while the fragment loads. Without the
    // unregister in tearDown, the default bus would keep this instance and its list.
    EventBus.getDefault().register(this);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onServerRefresh(ServerRefreshEvent event) {
    refreshEvents.add(event);
  }

  private void open(GameInfo game) {
    // setSoftData runs before the transaction, so the fragment already holds the game when it
    // starts. commitNow attaches it synchronously, so getBinding and getAdapter work once open
    // returns.
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    fragment = new GameDetailSubOpenGameServerFragment();
    fragment.setSoftData(game);
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment).commitNow();
  }

  /**
   * Only the base id and the open-service type and tip are set; every other field keeps its proto
   * default.
   */
  private static GameInfo game(long id, int openServiceType, String tip) {
    return GameInfo.newBuilder()
        .setBase(AppInfo.newBuilder().setId(id))
        .setOpenServiceInfo(OpenServiceInfo.newBuilder().setType(openServiceType).setTip(tip))
        .build();
  }

  private RecyclerView list() {
    // Measures and lays out at a fixed 1080x1920 so the RecyclerView binds its visible rows as
    // children; getChildAt below depends on this.
    RecyclerView list = fragment.getBinding().recyclerView;
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /** The texts of the no-data page (status 2, after the loading page): message, then subtitles. */
  private List<String> noDataTexts() {
    ViewGroup root = (ViewGroup) fragment.getNoDataView().getStateView();
    // Subtracting STATUS_LOADING turns the status number into a child index. This only holds while
    // the state view's pages are added in the order of the status constants.
    LinearLayout page = (LinearLayout) root.getChildAt(BaseStatusView.STATUS_EMPTY - BaseStatusView.STATUS_LOADING);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < page.getChildCount(); i++) {
      // Only TextViews are collected, in child order, so any other child of the page is skipped.
      if (page.getChildAt(i) instanceof TextView) {
        texts.add(((TextView) page.getChildAt(i)).getText().toString());
      }
    }
    return texts;
  }

  @Test
  public void serversOfTheGameFillTheGrid() {
    open(game(1001, 1, "每日10点开新服"));
    // The layout is forced only after the three servers have arrived; laying out earlier would
    // find no rows.
    await(() -> fragment.getAdapter().getData().size() == 3);

    RecyclerView list = list();
    assertEquals(3, fragment.getAdapter().getData().size());
    assertEquals("烟雨江南", text(list.getChildAt(0), R.id.comment_text));
    assertEquals("剑气纵横", text(list.getChildAt(2), R.id.comment_text));
    // two columns: the second row starts under the first
    assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
    assertTrue(list.getChildAt(2).getTop() > list.getChildAt(0).getTop());
    // A load that returns servers posts exactly one ServerRefreshEvent.
    assertEquals(1, refreshEvents.size());
    // Even when the grid has data, the no-data page holds the type's title followed by the game's
    // tip.
    assertEquals(List.of("动态开服", "每日10点开新服"), noDataTexts());
  }

  @Test
  public void gameWithoutServersShowsTheGenericNoData() {
    open(game(1004, 0, ""));
    // Waits on the status instead of the adapter, because the adapter is empty both before and
    // after this reply.
    await(() -> fragment.getNoDataView().getStatus() == BaseStatusView.STATUS_EMPTY);

    assertEquals(0, fragment.getAdapter().getData().size());
    assertEquals(List.of("暂未获取到开服信息", "以游戏内实际开服为准"), noDataTexts());
    // An empty server list posts no refresh event.
    assertEquals(0, refreshEvents.size());
  }

  @Test
  public void failedRequestShowsTheErrorPage() {
    open(game(42, 1, "每日10点开新服"));
    // A failed request leaves the adapter empty, posts no event and ends in STATUS_ERROR, not
    // STATUS_EMPTY.
    await(() -> fragment.getNoDataView().getStatus() == BaseStatusView.STATUS_ERROR);
    assertEquals(0, fragment.getAdapter().getData().size());
    assertEquals(0, refreshEvents.size());
  }
}
