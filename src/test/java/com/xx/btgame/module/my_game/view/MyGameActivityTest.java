/*
 * Opens 我的游戏 through Navigator from a throwaway activity and reads every text under its view
 * pager. The first test checks the recently played list and its footer, a tap that opens game
 * details, and the followed tab. The second checks the login redirect and a user's empty list. The
 * last checks the follow-only mode. tearDown resets DebugFlags.followOnlyMode, which is static, so
 * the mode cannot leak into later tests.
 */
package com.xx.btgame.module.my_game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;
import static testsupport.Screens.started;
import static testsupport.Screens.closeAll;
import static testsupport.ListScreens.nextStarted;
import static testsupport.ListScreens.texts;
import static testsupport.ListScreens.tap;
import static testsupport.DetailScreens.loginApp;
import static testsupport.AppScreens.logout;

import android.app.Activity;
import android.view.View;

import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import app.account.DebugFlags;
import app.account.Navigator;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyGameActivityTest {
  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  @After
  public void tearDown() {
    closeAll();
    logout();
    DebugFlags.followOnlyMode = false;
  }

  /** Opens 我的游戏 as the mine tab's entrance does, from the home screen. */
  private static MyGameActivity open() {
    // A freshly set-up activity stands in as the launching screen; started returns the
    // MyGameActivity it opened.
    Navigator.openMyGame(Robolectric.buildActivity(Activity.class).setup().get());
    return started(MyGameActivity.class);
  }

  private static List<String> shown(MyGameActivity activity) {
    return texts(activity.binding.viewPager);
  }

  @Test
  public void playingListsTheLastPlayedFirstAndFollowedTheFavourites() {
    loginApp("player01", "pass0001");
    MyGameActivity activity = open();
    // "没有更多了" is the footer that appears when the list has finished loading, so waiting for it
    // waits for the complete list.
    await(() -> shown(activity).contains("没有更多了"));
    List<String> playing = shown(activity);
    // The "最近在玩" time lines are filtered out so that only the order of the game names and the
    // footer is compared.
    assertEquals(List.of("剑侠情缘", "魔域传说", "消除大作战", "没有更多了"),
        playing.stream().filter(text -> !text.startsWith("最近在玩")).collect(Collectors.toList()));
    // Position 1, just after the first game, must be its last-played line in HH:mm form.
    assertTrue(playing.get(1), playing.get(1).matches("最近在玩：\\d\\d:\\d\\d"));

    tap(activity.binding.viewPager, "魔域传说");
    assertEquals(GameDetailActivity.class.getName(),
        nextStarted().getComponent().getClassName());

    // Tapping "已关注" switches to the followed tab; the test waits for a game that only that tab
    // lists.
    tap(activity.binding.getRoot(), "已关注");
    await(() -> shown(activity).contains("疾风战机"));
    List<String> followed = shown(activity);
    // indexOf returns -1 for a missing name, so get throws and fails the test in that case;
    // otherwise the first followed game must be 剑侠情缘.
    assertEquals(List.of("剑侠情缘", "魔域传说", "疾风战机"),
        List.of(followed.get(0), followed.get(followed.indexOf("魔域传说")),
            followed.get(followed.indexOf("疾风战机"))));
  }

  @Test
  public void loggedOutItAsksForALoginAndAUserWithoutGamesSeesTheEmptyText() {
    // Logged out, opening the screen starts the login activity.
    Navigator.openMyGame(Robolectric.buildActivity(Activity.class).setup().get());
    assertEquals(AccountLoginActivity.class.getName(),
        nextStarted().getComponent().getClassName());

    loginApp("player02", "pass0002");
    MyGameActivity activity = open();
    await(() -> shown(activity).contains("还没有在玩的游戏"));
  }

  @Test
  public void followOnlyModeShowsJustTheFollowedGames() {
    // Set before open so the screen reads the mode when it is created.
    DebugFlags.followOnlyMode = true;
    loginApp("player01", "pass0001");
    MyGameActivity activity = open();
    await(() -> shown(activity).contains("疾风战机"));
    // In this mode the tab indicator is hidden, the title reads 关注游戏, and 消除大作战, which appears
    // only in the playing list, is absent.
    assertEquals(View.GONE, activity.binding.tabIndicator.getVisibility());
    assertTrue(texts(activity.binding.titleBar).contains("关注游戏"));
    assertTrue(!shown(activity).contains("消除大作战"));
  }
}
