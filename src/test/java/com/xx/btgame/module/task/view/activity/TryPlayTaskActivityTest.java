/*
 * Covers TryPlayTaskActivity's task list. open() launches it through Navigator.openTryPlayTask on
 * top of a plain Activity and waits for the "没有更多了" footer, which shows all pages are in. The
 * first test reads each task's five texts and checks its buttons and rules link. The second makes
 * a later page fail and counts failed "task/tryplay" answers through a RequestManager listener.
 * tearDown closes every screen and logs out.
 */
package com.xx.btgame.module.task.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;
import static testsupport.StandInServer.settle;
import static testsupport.Screens.started;
import static testsupport.Screens.closeAll;
import static testsupport.ListScreens.nextStarted;
import static testsupport.ListScreens.texts;
import static testsupport.ListScreens.find;
import static testsupport.ListScreens.tap;
import static testsupport.DetailScreens.loginApp;
import static testsupport.AppScreens.logout;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;
import com.xx.btgame.view.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.account.Navigator;
import app.network.request.RequestResult;
import lib.proto.model.request.RequestManager;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TryPlayTaskActivityTest {
  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  @After
  public void tearDown() {
    closeAll();
    logout();
  }

  /** Opens the tasks as the web page's jumpToTaskList (task type 3) does, over the page. */
  private static TryPlayTaskActivity open() {
    // A plain activity is set up first, so the task screen is launched on top of it.
    Robolectric.buildActivity(Activity.class).setup();
    Navigator.openTryPlayTask("h5页面");
    TryPlayTaskActivity activity = started(TryPlayTaskActivity.class);
    await(() -> texts(activity.binding.tryPlayCon).contains("没有更多了"));
    return activity;
  }

  @Test
  public void listsTheTasksWithTheUsersProgressAndAnUnfinishedOneOpensItsGame() {
    loginApp("player01", "pass0001");
    TryPlayTaskActivity activity = open();
    List<String> rows = texts(activity.binding.tryPlayCon);
    // Each task shows five texts: title, game, reward, button and progress. This task is under
    // way, so it shows "继续试玩" at 4/10 minutes.
    assertEquals(List.of("试玩魔域传说", "魔域传说", "奖励 5 元代金券", "继续试玩", "已玩 4/10 分钟"),
        rows.subList(0, 5));
    // Progress at its limit (5/5) shows "已完成".
    assertEquals(List.of("试玩疾风战机", "疾风战机", "奖励 3 元代金券", "已完成", "已玩 5/5 分钟"),
        rows.subList(5, 10));
    // A task with no play time shows "去试玩".
    assertEquals(List.of("试玩仙侠问道", "仙侠问道", "奖励 8 元代金券", "去试玩", "已玩 0/15 分钟"),
        rows.subList(10, 15));

    TextView done = find(activity.binding.tryPlayCon, "已完成");
    // A finished task's button is disabled.
    assertFalse(done.isEnabled());
    // The not-started task's button opens that game's detail page.
    tap(activity.binding.tryPlayCon, "去试玩");
    assertEquals(GameDetailActivity.class.getName(),
        nextStarted().getComponent().getClassName());

    // The second title-bar icon opens the rules web page.
    activity.findViewById(com.xx.btgame.R.id.title_bar_right_img2).performClick();
    Intent rules = nextStarted();
    assertEquals(SimpleWebViewActivity.class.getName(), rules.getComponent().getClassName());
    assertTrue(rules.getStringExtra("webview_url").endsWith("h5/try_play_rule"));
  }

  @Test
  public void aFailedLaterPageIsAskedForOnlyOnceAndItsFooterOffersARetry() throws Exception {
    TryPlayTaskActivity activity = open();
    // A one-element array, because a lambda can only change a captured variable through an object
    // it holds.
    int[] failed = {0};
    RequestManager.getInstance().addListener((command, result) -> {
      // Counts only failed answers for the task command; other requests and successes are ignored.
      if (command.equals("task/tryplay") && result.getCode() != RequestResult.CODE_OK) {
        failed[0]++;
      }
    });
    // With a page size of 1, the refreshed first page holds one task and later pages remain to
    // load.
    activity.mAdapter.setPageSize(1);
    activity.mAdapter.refresh();
    await(() -> activity.mAdapter.getData().size() == 1);
    // the next page finds no server
    RequestManager.getInstance().setServerUrl(StandInServer.url() + "/no-such-api");
    NestedScrollView scroll = activity.binding.tryPlayConScroll;
    // Scrolls to the largest offset: child bottom minus view height (for example 2000 − 800 =
    // 1200), which asks for the next page.
    scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
    await(() -> failed[0] > 0);
    settle();
    // settle has run any further request first, so a count of 1 shows the failed page was
    // requested only once.
    assertEquals(1, failed[0]);
    assertTrue(texts(activity.binding.tryPlayCon).contains("加载失败，点击重试"));
  }
}
