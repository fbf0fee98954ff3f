package com.xx.btgame.module.find_game.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.HomeScreen.texts;
import static testsupport.HomeScreen.until;
import static testsupport.HomeScreen.untilEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.module.search.view.activity.SearchMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.account.DebugFlags;
import testsupport.HomeScreen;

/** The find-game tab (找游戏) as the home screen opens it: 分类, 排行榜 and 开服 pages. */
@RunWith(RobolectricTestRunner.class)
public class MainFindGameFragmentTest {
  private HomeScreen home;

  @Before
  public void setUp() throws Exception {
    home = HomeScreen.open();
  }

  @After
  public void tearDown() {
    home.close();
    DebugFlags.hideDownload = false;
  }

  private static <F extends Fragment> F page(Fragment parent, Class<F> type) {
    until(() -> parent.getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
    return type.cast(parent.getChildFragmentManager().getFragments().stream()
        .filter(type::isInstance).filter(Fragment::isResumed).findFirst()
        .orElseGet(() -> parent.getChildFragmentManager().getFragments().stream()
            .filter(type::isInstance).findFirst().get()));
  }

  private static List<String> names(RecyclerView list) {
    return texts(list).stream().filter(t -> !t.equals("没有更多了")).collect(
        java.util.stream.Collectors.toList());
  }

  @Test
  public void tabShowsItsPagesCategoriesWithTheFirstOnesGamesAndTheSearchIcon() {
    MainFindGameFragment tab = home.tab("找游戏");
    until(() -> texts(tab.binding.indicator).equals(List.of("分类", "排行榜", "开服")));

    View categoryPage = page(tab, FindGameFragment.class).requireView();
    RecyclerView categories = categoryPage.findViewById(R.id.recyclerViewFirst);
    RecyclerView games = categoryPage.findViewById(R.id.recyclerViewSecond);
    until(() -> texts(categories).equals(List.of("角色扮演", "动作冒险", "策略塔防", "休闲益智")));
    until(() -> texts(games).contains("仙侠问道"));
    assertEquals(View.VISIBLE, categories.getChildAt(0).findViewById(R.id.iv_category_selected).getVisibility());

    categories.getChildAt(2).performClick();
    until(() -> texts(games).contains("三国战记"));
    assertTrue(!texts(games).contains("剑侠情缘"));
    assertEquals(View.VISIBLE, categories.getChildAt(2).findViewById(R.id.iv_category_selected).getVisibility());

    tab.binding.onLineServiceImageView.performClick();
    Intent search = shadowOf(home.activity).getNextStartedActivity();
    assertEquals(SearchMainActivity.class.getName(), search.getComponent().getClassName());
  }

  @Test
  public void rankListsStyleTheirTopThreeRowsAndHideDownloadCategoriesUnderTheFlag() {
    MainFindGameFragment tab = home.tab("找游戏");
    until(() -> tab.binding.pagerView.getAdapter() != null);
    tab.binding.pagerView.setCurrentItem(1, false);
    FindGameCommonFragment ranks = page(tab, FindGameCommonFragment.class);
    untilEquals(List.of("热门榜", "新游榜", "下载榜"), () -> texts(ranks.binding.slideBar));

    ranks.binding.viewPager.setCurrentItem(2, false);
    until(() -> ranks.getChildFragmentManager().getFragments().stream()
        .anyMatch(f -> f.isResumed() && f.getArguments().getString("title").equals("下载榜")));
    RecyclerView rows = (RecyclerView) ranks.getChildFragmentManager().getFragments().stream()
        .filter(f -> f.isResumed()).findFirst().get().requireView();
    until(() -> texts(rows).contains("疾风战机"));
    for (int i = 0; i < 4; i++) {
      View icon = rows.getChildAt(i).findViewById(R.id.holder_rank_game_item_icon);
      assertEquals("row " + i, i < 3 ? View.VISIBLE : View.GONE, icon.getVisibility());
    }

    home.close();
    DebugFlags.hideDownload = true;
    home = reopen();
    MainFindGameFragment hidden = home.tab("找游戏");
    until(() -> hidden.binding.pagerView.getAdapter() != null);
    hidden.binding.pagerView.setCurrentItem(1, false);
    FindGameCommonFragment shortRanks = page(hidden, FindGameCommonFragment.class);
    untilEquals(List.of("热门榜", "新游榜"), () -> texts(shortRanks.binding.slideBar));
  }

  @Test
  public void openServerListStartsOnTodayWithEachGamesServer() {
    MainFindGameFragment tab = home.tab("找游戏");
    until(() -> tab.binding.pagerView.getAdapter() != null);
    tab.binding.pagerView.setCurrentItem(2, false);
    until(() -> tab.getChildFragmentManager().getFragments().size() > 1);
    FindGameCommonFragment servers = (FindGameCommonFragment) tab.getChildFragmentManager().getFragments()
        .stream().filter(f -> f instanceof FindGameCommonFragment
            && ((FindGameCommonFragment) f).pageType == 3).findFirst().get();
    untilEquals(List.of("昨日开服", "今日开服", "明日开服"), () -> texts(servers.binding.slideBar));
    assertEquals(1, servers.binding.viewPager.getCurrentItem());
    until(() -> servers.getChildFragmentManager().getFragments().stream()
        .anyMatch(f -> f.isResumed() && f.getView() != null && texts(f.getView()).contains("侠骨丹心")));
  }

  private static HomeScreen reopen() {
    try {
      return HomeScreen.open();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
