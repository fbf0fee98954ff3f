/*
 * Tests the 找游戏 tab as the home screen builds it, through HomeTabs, which opens home and waits
 * with until and untilEquals. page() moves the tab's ViewPager2 to a position and returns that
 * page's fragment. shownList() returns the view of whichever child fragment of a page is resumed.
 * setUp moves the default time zone so local time is about noon, because the open-server page
 * sorts servers by day. tearDown closes home and restores the zone and the hide-download flag.
 */
package com.xx.btgame.module.find_game.view.fragment;

import static com.xx.btgame.module.main.view.fragment.HomeTabs.texts;
import static com.xx.btgame.module.main.view.fragment.HomeTabs.until;
import static com.xx.btgame.module.main.view.fragment.HomeTabs.untilEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.module.main.view.fragment.HomeTabs;
import com.xx.btgame.module.search.view.activity.SearchMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

import app.account.DebugFlags;

/** The find-game tab (找游戏) as the home screen opens it: its 分类, 排行榜 and 开服 pages. */
@RunWith(RobolectricTestRunner.class)
public class MainFindGameFragmentTest {
  private HomeTabs home;
  private TimeZone savedZone;

  @Before
  public void setUp() throws Exception {
    // A zone in which it is now about noon, so the seed's servers a few hours either way open today.
    savedZone = TimeZone.getDefault();
    // Milliseconds since UTC midnight, divided into minutes; for example, 03:30 UTC gives 210.
    long utcMinuteOfDay = System.currentTimeMillis() % 86_400_000L / 60_000;
    // The offset is 12h minus the UTC time of day, so local time lands near 12:00: at 210 minutes
    // it is 43200 − 12600 = 30600s, or +08:30. The value ranges from +12:00 down to about −11:59,
    // inside what ZoneOffset allows.
    TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) (12 * 3600 - utcMinuteOfDay * 60))));
    home = HomeTabs.open();
  }

  @After
  public void tearDown() {
    home.close();
    TimeZone.setDefault(savedZone);
    // The rank test sets this flag, so it is reset here even when that test fails halfway.
    DebugFlags.hideDownload = false;
  }

  /** The tab's page at this pager position, once shown. */
  private static Fragment page(MainFindGameFragment tab, int position) {
    // The pager gets its adapter only after the tab has loaded, and setCurrentItem needs an
    // adapter to move the pager.
    until(() -> tab.binding.pagerView.getAdapter() != null);
    tab.binding.pagerView.setCurrentItem(position, false);
    // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which is the
    // position by default, so the page is found once it is attached.
    until(() -> tab.getChildFragmentManager().findFragmentByTag("f" + position) != null);
    return tab.getChildFragmentManager().findFragmentByTag("f" + position);
  }

  /** The list of the sub-page (a category's games) on screen. */
  private static View shownList(FindGameCommonFragment lists) {
    // Only the sub-page currently shown is resumed, so waiting for a resumed child means a list is
    // on screen.
    until(() -> lists.getChildFragmentManager().getFragments().stream().anyMatch(Fragment::isResumed));
    // findFirst().get() is safe here, because the wait above ensures there is a resumed child.
    return lists.getChildFragmentManager().getFragments().stream().filter(Fragment::isResumed)
        .findFirst().get().requireView();
  }

  @Test
  public void tabShowsItsPagesCategoriesWithTheFirstOnesGamesAndTheSearchIcon() {
    MainFindGameFragment tab = home.tab("找游戏");
    // The indicator's titles must match the three pages, in order.
    untilEquals(List.of("分类", "排行榜", "开服"), () -> texts(tab.binding.indicator));

    View categoryPage = page(tab, 0).requireView();
    RecyclerView categories = categoryPage.findViewById(R.id.recyclerViewFirst);
    RecyclerView games = categoryPage.findViewById(R.id.recyclerViewSecond);
    // The first page lists categories on the left (recyclerViewFirst) and the selected category's
    // games on the right (recyclerViewSecond).
    untilEquals(List.of("角色扮演", "动作冒险", "策略塔防", "休闲益智"), () -> texts(categories));
    until(() -> texts(games).containsAll(List.of("剑侠情缘", "魔域传说", "仙侠问道")));
    // The first category starts selected, so its marker is visible.
    assertEquals(View.VISIBLE, categories.getChildAt(0).findViewById(R.id.iv_category_selected).getVisibility());

    // Selecting the third category, 策略塔防, replaces the game list; the next check shows the first
    // category's games are gone.
    categories.getChildAt(2).performClick();
    until(() -> texts(games).contains("三国战记"));
    assertFalse(texts(games).contains("剑侠情缘"));
    assertEquals(View.VISIBLE, categories.getChildAt(2).findViewById(R.id.iv_category_selected).getVisibility());

    tab.binding.onLineServiceImageView.performClick();
    // The icon is checked only by the activity it starts, SearchMainActivity.
    assertEquals(SearchMainActivity.class.getName(),
        shadowOf(home.activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void rankListsStyleTheirTopThreeRowsAndHideDownloadCategoriesUnderTheFlag() throws Exception {
    FindGameCommonFragment ranks = (FindGameCommonFragment) page(home.tab("找游戏"), 1);
    untilEquals(List.of("热门榜", "新游榜", "下载榜"), () -> texts(ranks.binding.slideBar));

    // Index 2 is the third rank list, 下载榜.
    ranks.binding.viewPager.setCurrentItem(2, false);
    until(() -> texts(shownList(ranks)).contains("疾风战机"));
    RecyclerView rows = (RecyclerView) shownList(ranks);
    // The first four rows are checked: rows 0 to 2 show the rank icon and row 3 hides it.
    for (int i = 0; i < 4; i++) {
      View icon = rows.getChildAt(i).findViewById(R.id.holder_rank_game_item_icon);
      assertEquals("row " + i, i < 3 ? View.VISIBLE : View.GONE, icon.getVisibility());
    }

    // The flag is set between a close and a fresh open, so the second check sees rank pages built
    // with the flag on; with it on, 下载榜 is absent.
    home.close();
    DebugFlags.hideDownload = true;
    home = HomeTabs.open();
    FindGameCommonFragment shortRanks = (FindGameCommonFragment) page(home.tab("找游戏"), 1);
    untilEquals(List.of("热门榜", "新游榜"), () -> texts(shortRanks.binding.slideBar));
  }

  @Test
  public void openServerListStartsOnTodayWithEachGamesServer() {
    FindGameCommonFragment servers = (FindGameCommonFragment) page(home.tab("找游戏"), 2);
    untilEquals(List.of("昨日开服", "今日开服", "明日开服"), () -> texts(servers.binding.slideBar));
    // The day list starts on index 1, 今日开服, and not on the first entry.
    assertEquals(1, servers.binding.viewPager.getCurrentItem());
    until(() -> texts(shownList(servers)).containsAll(List.of("剑侠情缘", "烟雨江南")));
  }
}
