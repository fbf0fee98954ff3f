/*
 * Robolectric tests for the 0元首充 list. Each test opens GameList0PlayActivity through Navigator, as
 * the app's entrances do, then reads the texts of its RecyclerView through testsupport helpers
 * until the list reaches a final state. tearDown calls closeAll so that screens opened by one test
 * don't remain for the next.
 */
package com.xx.btgame.module.game_list.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.StandInServer.await;
import static testsupport.Screens.started;
import static testsupport.Screens.closeAll;
import static testsupport.ListScreens.nextStarted;
import static testsupport.ListScreens.tap;
import static testsupport.ListScreens.texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import app.account.Navigator;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameList0PlayActivityTest {
  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  @After
  public void tearDown() {
    closeAll();
  }

  /** Opens 0元首充 as its banner and quick entrance do (dataType 45). */
  private static GameList0PlayActivity open() {
    Navigator.openGameList0Play(RuntimeEnvironment.getApplication());
    // started returns the GameList0PlayActivity whose start Navigator requested.
    return started(GameList0PlayActivity.class);
  }

  @Test
  public void listsTheTipAndTheGamesToTheLastPage() {
    GameList0PlayActivity activity = open();
    // Waits for the 没有更多了 footer, which marks that the last page has been loaded.
    await(() -> texts(activity.binding.topAppsRecyclerView).contains("没有更多了"));
    List<String> rows = texts(activity.binding.topAppsRecyclerView);
    // Filtering keeps the order of the listed texts and drops everything else. 三国战记 is in the
    // filter but not in the expected list, so the assertion also checks that it is not shown.
    assertEquals(List.of("首充任意金额，充值金额全额返还", "剑侠情缘", "魔域传说", "仙侠问道", "没有更多了"),
        rows.stream().filter(text -> List.of("首充任意金额，充值金额全额返还", "剑侠情缘", "魔域传说", "仙侠问道",
            "三国战记", "没有更多了").contains(text)).collect(Collectors.toList()));
    // The adapter holds four items, matching the four rows above the footer.
    assertEquals(4, activity.adapter.getData().size());
    // a row opens its game's detail
    tap(activity.binding.topAppsRecyclerView, "剑侠情缘");
    // Tapping a game row starts that game's detail with its id in INTENT_KEY_ID.
    assertEquals(1001, nextStarted().getLongExtra("INTENT_KEY_ID", 0));
  }

  @Test
  public void withoutNetworkItSaysSoInsteadOfAList() {
    // The network is turned off before the screen opens, so its first request already fails and
    // the retry text replaces the list.
    StandInServer.networkOff();
    GameList0PlayActivity activity = open();
    await(() -> texts(activity.binding.topAppsRecyclerView).contains("网络连接失败，点击重试"));
    assertFalse(texts(activity.binding.topAppsRecyclerView).contains("剑侠情缘"));
  }
}
