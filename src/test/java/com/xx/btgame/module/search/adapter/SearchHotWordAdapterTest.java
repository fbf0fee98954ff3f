package com.xx.btgame.module.search.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.main.menu.MenuItemData;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.recycle.event.DeleteHistoryEvent;
import app.search.data.SearchRepository;
import app.search.item.HistoryTitleItem;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.core.module.search.model.SearchKeyData;
import proto.SearchResponse;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchHotWordAdapterTest {
  private final SearchHotWordAdapter adapter = new SearchHotWordAdapter();
  private final List<SearchResponse> replies = new ArrayList<>();
  /**
   * DeleteHistoryEvents received since setUp registered this test.
   */
  private int deleteAsked;
  private RecyclerView list;

  @Subscribe
  public void onDeleteHistory(DeleteHistoryEvent event) {
    deleteAsked++;
  }

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(adapter);
    activity.setContentView(list);
    EventBus.getDefault().register(this);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
  }

  private ArrayList<String> hotWords() {
    SearchRepository.fetchHotKeywords(new RequestTask(new ResultCallback() {
      @Override
      public void onSuccess(RequestResult result) {
        replies.add((SearchResponse) result.getData());
      }

      @Override
      public void onFailure(RequestResult result) {
      }

      @Override
      public void onProgress(int current, int total) {
      }
    }));
    await(() -> !replies.isEmpty());
    // Copied into an ArrayList, the type setKeyList receives below; the server's keyword order is
    // kept.
    return new ArrayList<>(replies.get(0).getHotKeywordRes().getKeywordList());
  }

  private View row(int position) {
    shadowOf(Looper.getMainLooper()).idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * One string per child of search_key_layout; every child is cast to TextView.
   */
  private static List<String> chips(View row) {
    ViewGroup keys = row.findViewById(R.id.search_key_layout);
    List<String> words = new ArrayList<>();
    for (int i = 0; i < keys.getChildCount(); i++) {
      words.add(((TextView) keys.getChildAt(i)).getText().toString());
    }
    return words;
  }

  @Test
  public void showsTheServersHotWordsUnderTheirTitleAndTheHistory() {
    MenuItemData hotTitle = new MenuItemData();
    hotTitle.setTitle("热搜游戏");
    SearchKeyData hot = new SearchKeyData();
    hot.setKeyList(hotWords());
    // 500001 marks the hot words and 500002 the history; both rows show their words as chips.
    hot.setType(500001);
    SearchKeyData history = new SearchKeyData();
    history.setKeyList(new ArrayList<>(Arrays.asList("魔域", "剑侠")));
    history.setType(500002);
    List<DetailItem> items = Arrays.asList(hotTitle, hot, new HistoryTitleItem(), history);
    adapter.setNewData(items);

    assertEquals(4, adapter.getItemCount());
    View title = row(0);
    assertEquals("热搜游戏", ((TextView) title.findViewById(R.id.tv_title)).getText().toString());
    // not visible: no "more" action
    assertEquals(View.GONE, title.findViewById(R.id.tv_action).getVisibility());
    // Chips keep the server's order.
    assertEquals(Arrays.asList("剑侠", "三国", "消除", "仙侠", "射击"), chips(row(1)));
    assertEquals("搜索历史",
        ((TextView) row(2).findViewById(R.id.holder_search_history_title_title_text)).getText().toString());
    assertEquals(Arrays.asList("魔域", "剑侠"), chips(row(3)));

    // The delete icon in the history title posts one DeleteHistoryEvent.
    row(2).findViewById(R.id.holder_search_history_title_icon).performClick();
    assertEquals(1, deleteAsked);
  }

  @Test
  public void titleWithMoreShowsTheActionInTheGivenColourAndTakesTheClick() {
    int[] clicks = new int[1];
    MenuItemData title = new MenuItemData();
    title.setTitle("游戏活动");
    title.setVisible(true);
    title.setMoreText("查看更多");
    // The asserts below expect this opaque ARGB value to come back as the action's text colour.
    title.setBadgeCount(0xFF123456);
    title.setClickListener(v -> clicks[0]++);
    // The asserts expect this 13 to come back as the row's top margin in pixels.
    title.setLeftIconResId(13);
    adapter.setNewData(Arrays.asList(title, new NoDataItem()));

    View row = row(0);
    TextView action = row.findViewById(R.id.tv_action);
    assertEquals(View.VISIBLE, action.getVisibility());
    assertEquals("查看更多", action.getText().toString());
    assertEquals(0xFF123456, action.getCurrentTextColor());
    assertEquals(13, ((RecyclerView.LayoutParams) row.getLayoutParams()).topMargin);
    row.findViewById(R.id.ll_cotainer).performClick();
    assertEquals(1, clicks[0]);
    assertTrue(((TextView) row(1).findViewById(R.id.holder_search_no_data_message_text)).getText().length() > 0);
  }

  /** The row that says nothing was found. */
  private static final class NoDataItem extends DetailItem {
    @Override
    public int getItemType() {
      return 5009;
    }
  }
}
