package com.xx.btgame.module.search.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.search.data.SearchRepository;
import app.search.item.SearchKeyItem;
import app.search.item.SearchSuggestionItem;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.core.module.common.event.SearchKeywordEvent;
import proto.SearchResponse;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchFuzzyAdapterTest {
  private final SearchFuzzyAdapter adapter = new SearchFuzzyAdapter();
  /**
   * Replies from successful fetches; only the first is read.
   */
  private final List<SearchResponse> replies = new ArrayList<>();
  /**
   * Keywords from SearchKeywordEvents, in the order they were posted.
   */
  private final List<String> searched = new ArrayList<>();
  private RecyclerView list;

  @Subscribe
  public void onSearchKeyword(SearchKeywordEvent event) {
    searched.add(event.getKeyword());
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

  /** The suggestions for a keyword, as the search page lists them: games first, then keywords. */
  private List<DetailItem> suggestionsFor(String keyword) {
    SearchRepository.fetchSuggestions(keyword, new RequestTask(new ResultCallback() {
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
    List<DetailItem> items = new ArrayList<>();
    // Game rows come first and keyword rows after, the order the search page uses.
    for (GameInfo game : replies.get(0).getSuggestRes().getGameListList()) {
      SearchKeyItem item = new SearchKeyItem();
      item.setGameInfo(game);
      items.add(item);
    }
    for (String word : replies.get(0).getSuggestRes().getKeywordList()) {
      SearchSuggestionItem item = new SearchSuggestionItem();
      item.setKeyword(word);
      items.add(item);
    }
    return items;
  }

  private View row(int position) {
    // Idling the main looper runs the layout queued by setNewData, so
    // findViewHolderForAdapterPosition finds a holder.
    shadowOf(Looper.getMainLooper()).idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void showsTheGamesAndKeywordsTheServerSuggests() {
    adapter.setNewData(suggestionsFor("三"));

    // For "三" the server gives one game and two keywords, three rows in all; keyword rows are bare
    // TextViews.
    assertEquals(3, adapter.getItemCount());
    assertEquals("三国战记", ((TextView) row(0).findViewById(R.id.fuzzy_game_name)).getText().toString());
    assertEquals("运筹帷幄，决胜千里", ((TextView) row(0).findViewById(R.id.fuzzy_game_desc)).getText().toString());
    assertEquals("三国", ((TextView) row(1)).getText().toString());
    assertEquals("三消", ((TextView) row(2)).getText().toString());
  }

  @Test
  public void tappingASuggestedKeywordSearchesForIt() {
    adapter.setNewData(suggestionsFor("仙"));
    assertEquals(2, adapter.getItemCount());
    assertNotNull(row(0).findViewById(R.id.fuzzy_game_name));

    // Tapping the keyword row posts exactly one SearchKeywordEvent with that keyword.
    row(1).performClick();
    assertEquals(List.of("仙侠"), searched);
  }

  @Test
  public void otherViewTypesAreRejected() {
    // 5003 is a view type the adapter does not handle, so creating a holder for it must throw.
    assertThrows(IllegalArgumentException.class, () -> adapter.onCreateDefViewHolder(list, 5003));
  }
}
