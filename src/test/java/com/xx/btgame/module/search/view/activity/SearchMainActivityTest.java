/*
 * Drives SearchMainActivity through its three lists: history_list (the home list with
 * recommendations, hot words and stored history), suggest_list (shown while typing) and
 * result_list (shown after a search). open() starts the page through Navigator and waits until the
 * home list shows its hot-word heading. search() sets the input text and clicks title_view. The
 * history outlives the activity, so tests close every screen and reopen the page to read it back.
 * tearDown closes all screens so none carries over into the next test.
 */
package com.xx.btgame.module.search.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;
import static testsupport.Screens.started;
import static testsupport.Screens.closeAll;
import static testsupport.ListScreens.nextStarted;
import static testsupport.ListScreens.texts;
import static testsupport.ListScreens.find;
import static testsupport.ListScreens.tap;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;
import com.xx.btgame.module.search.view.widget.SearchTopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.account.Navigator;
import core.util.common.prefs.PreferenceUtils;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {
  /**
   * The fixed top of the home list, as 11 texts: the recommendation heading, one game's name and
   * two descriptive lines, another game line, then the hot-word heading and five words. History
   * rows come after these 11, which is why the tests split at index 11.
   */
  private static final List<String> RECOMMENDED_AND_HOT = List.of("推荐游戏", "魔域传说", "首充6倍返利",
      "消除大作战", "轻松消除，畅快闯关", "热搜游戏", "剑侠", "三国", "消除", "仙侠", "射击");

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  @After
  public void tearDown() {
    closeAll();
  }

  /** Opens the search page as the find-game tab's search icon does, its home list loaded. */
  private static SearchMainActivity open() {
    Navigator.openSearch(RuntimeEnvironment.getApplication());
    // started(...) returns the SearchMainActivity that the Navigator call just launched.
    SearchMainActivity activity = started(SearchMainActivity.class);
    // The hot-word heading shows only once the home data is in, so this wait means the list is
    // filled.
    await(() -> texts(list(activity, R.id.history_list)).contains("热搜游戏"));
    return activity;
  }

  private static RecyclerView list(SearchMainActivity activity, int id) {
    return activity.findViewById(id);
  }

  private static EditText input(SearchMainActivity activity) {
    return ((SearchTopView) activity.findViewById(R.id.top_view)).getSearchInputEditText();
  }

  /** Types the keyword and taps the search button. */
  private static void search(SearchMainActivity activity, String keyword) {
    input(activity).setText(keyword);
    // title_view acts as the search button here; search() sets the text first so the click
    // searches that word.
    activity.findViewById(R.id.title_view).performClick();
  }

  @Test
  public void homeListsRecommendedGamesHotWordsAndTheHistoryNewestFirst() {
    SearchMainActivity first = open();
    assertEquals(RECOMMENDED_AND_HOT, texts(list(first, R.id.history_list)));
    // a recommended game's card opens its detail
    tap(list(first, R.id.history_list), "魔域传说");
    // The default of 0 means a missing id fails the check rather than matching by chance.
    assertEquals(1003, nextStarted().getLongExtra("INTENT_KEY_ID", 0));

    search(first, "剑侠");
    search(first, "三国");
    // Closing before reopening makes the second page read the stored history instead of reusing
    // the first page's list.
    closeAll();

    SearchMainActivity second = open();
    List<String> home = texts(list(second, R.id.history_list));
    assertEquals(RECOMMENDED_AND_HOT, home.subList(0, 11));
    // Newest first: 三国 was searched after 剑侠, so it comes directly after the "搜索历史" heading.
    assertEquals(List.of("搜索历史", "三国", "剑侠"), home.subList(11, home.size()));
  }

  @Test
  public void typingSuggestsGamesThenKeywordsAtMostEveryHalfSecond() {
    SearchMainActivity activity = open();
    input(activity).setText("仙");
    // a change within 500 ms of the last one asks for nothing until the 500 ms are over
    input(activity).setText("剑");
    RecyclerView suggestions = list(activity, R.id.suggest_list);
    await(() -> suggestions.getVisibility() == View.VISIBLE);
    // settle lets pending requests finish, so the list holds only the answer for "仙"; the "剑"
    // change is still held back by the 500 ms gap.
    StandInServer.settle();
    // Suggestions list the matching game (its name, then its description line) before plain
    // keywords such as "仙侠".
    assertEquals(List.of("仙侠问道", "回合制仙侠，组队修仙", "仙侠"), texts(suggestions));
    assertEquals(View.GONE, list(activity, R.id.history_list).getVisibility());

    input(activity).setText("剑侠");
    await(() -> texts(suggestions).contains("剑侠情缘"));
    // Position 0 is the game suggestion, so tapping it opens that game's detail page.
    suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
    assertEquals(GameDetailActivity.class.getName(),
        nextStarted().getComponent().getClassName());

    // emptying the input brings the home list back
    StandInServer.settle();
    // Called after settle, so no suggestion answer still in flight can arrive after the input is
    // cleared and show the list again.
    activity.findViewById(R.id.search_delete_input).performClick();
    await(() -> suggestions.getVisibility() == View.GONE);
    assertEquals(View.VISIBLE, list(activity, R.id.history_list).getVisibility());
  }

  @Test
  public void theLastWordTypedWithinHalfASecondIsSuggestedWhenItEnds() {
    SearchMainActivity activity = open();
    input(activity).setText("仙");
    input(activity).setText("仙侠问");
    RecyclerView suggestions = list(activity, R.id.suggest_list);
    // the answer for the first word is in before the last word is asked for
    await(() -> suggestions.getVisibility() == View.VISIBLE);
    // Advancing the clock by 500 ms releases the held "仙侠问" request. Its answer has only the game
    // and its description and no keyword row.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    await(() -> texts(suggestions).equals(List.of("仙侠问道", "回合制仙侠，组队修仙")));
  }

  @Test
  public void searchListsTheGamesFoundToTheLastPageOrSaysNoneWasFound() {
    SearchMainActivity activity = open();
    RecyclerView results = list(activity, R.id.result_list);

    // Input made only of spaces counts as empty: a toast asks for input and no result list
    // appears.
    search(activity, "  ");
    assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast().toString());
    assertEquals(View.GONE, results.getVisibility());

    // Tapping a hot word both fills the input and runs the search.
    tap(list(activity, R.id.history_list), "剑侠");
    await(() -> texts(results).contains("剑侠情缘"));
    assertEquals("剑侠", input(activity).getText().toString());

    search(activity, "策略");
    await(() -> texts(results).contains("三国战记"));
    assertEquals(View.VISIBLE, results.getVisibility());
    assertEquals(View.GONE, list(activity, R.id.history_list).getVisibility());
    // one game: the first page is the last
    assertTrue(texts(results).contains("没有更多了"));
    // The item count minus the "没有更多了" footer row leaves exactly one game row.
    assertEquals(1, results.getAdapter().getItemCount() - 1);

    search(activity, "不存在的游戏");
    await(() -> texts(results).contains("没有找到相关游戏"));
    // A search with no match replaces the previous results instead of appending to them.
    assertFalse(texts(results).contains("三国战记"));
  }

  @Test
  public void historyKeepsTheTenNewestWordsOnceEachAndIsClearedAfterConfirming() throws Exception {
    SearchMainActivity first = open();
    // Eleven different words overflow the ten-entry history. Newest first they are 词11 down to 词2,
    // and 词1 is dropped.
    for (int i = 1; i <= 11; i++) {
      search(first, "词" + i);
    }
    // A repeated word moves to the front instead of being added again. That gives 词5, then 词11 to
    // 词6, then 词4 to 词2: still ten entries.
    search(first, "词5");
    closeAll();

    SearchMainActivity second = open();
    List<String> home = texts(list(second, R.id.history_list));
    assertEquals(List.of("搜索历史", "词5", "词11", "词10", "词9", "词8", "词7", "词6", "词4", "词3", "词2"),
        home.subList(11, home.size()));

    RecyclerView homeList = list(second, R.id.history_list);
    // The clear icon sits on the row at adapter position 4. Positions count rows, and a row can
    // hold several texts, so this index does not match a text index.
    homeList.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.holder_search_history_title_icon).performClick();
    StandInServer.settle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.findViewById(R.id.dialog_btn_positive).performClick();

    assertFalse(dialog.isShowing());
    // The history rows disappear at once after confirming, leaving 4 adapter rows. Idling one
    // second lets pending UI work finish before the texts are compared.
    assertEquals(4, homeList.getAdapter().getItemCount());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(RECOMMENDED_AND_HOT, texts(homeList));
    // The stored history key is reset to an empty string, not left with old words.
    assertEquals("", PreferenceUtils.getString("KEY_SEARCH_HISTORY_LIST", ""));
  }
}
