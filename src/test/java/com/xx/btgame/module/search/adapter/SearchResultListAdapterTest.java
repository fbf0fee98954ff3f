/*
 * Checks that SearchResultListAdapter turns each game in the server's SearchResponse into one
 * GameItemData row and shows that game's name. setUp builds an Activity whose content view is a
 * RecyclerView with a linear layout manager. Each test calls searchPages to install a load
 * listener that calls SearchRepository.searchGames and then attaches the adapter. It then waits on
 * the adapter's data and reads names from the bound view holders. The answered counter goes up on
 * each successful response before the rows are passed on, so a test can wait for an answer even
 * when that answer holds no rows.
 */
package com.xx.btgame.module.search.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.module.common.view.widget.CommonGameItemView;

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
import app.recycle.event.GameItemData;
import app.search.data.SearchRepository;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import proto.SearchResponse;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchResultListAdapterTest {
  /**
   * JUnit makes a new instance for each test method, so every test gets a fresh adapter with no
   * leftover data.
   */
  private final SearchResultListAdapter adapter = new SearchResultListAdapter();
  private RecyclerView list;
  /**
   * Counts successful responses. An empty answer leaves getData() unchanged, so a size condition
   * cannot tell an empty answer from no answer yet.
   */
  private int answered;

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The list becomes the activity's content view and has a layout manager, so it is attached and
    // can lay out rows; without both, findViewHolderForAdapterPosition finds no holders.
    list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    activity.setContentView(list);
  }

  /** A page of results as the search page shows them: one game row each. */
  private void searchPages(String keyword) {
    adapter.setPageSize(15);
    // The adapter asks for each page through this listener. It passes the page, the page size and
    // a callback, and the converted rows go back through that callback.
    adapter.setOnLoadDataListener((page, pageSize, callback) ->
        SearchRepository.searchGames(page, pageSize, keyword, new RequestTask(new ResultCallback() {
          @Override
          public void onSuccess(RequestResult result) {
            List<DetailItem> rows = new ArrayList<>();
            // Rows keep the server's order, so adapter position 0 is the first game in the
            // response.
            for (GameInfo game : ((SearchResponse) result.getData()).getGameRes().getGameListList()) {
              GameItemData row = new GameItemData();
              row.setGame(game);
              rows.add(row);
            }
            // Incremented before onLoadSuccess, so a test that waits on answered can run its
            // checks only after the answer has been handed to the adapter.
            answered++;
            callback.onLoadSuccess(rows);
          }

          @Override
          public void onFailure(RequestResult result) {
            // A failed request is passed on as onLoadFailed and does not change answered, so a
            // test waiting on answered would not go on.
            callback.onLoadFailed();
          }

          @Override
          public void onProgress(int current, int total) {
          }
        })));
    // Attached last, so the page size and listener are already in place when the adapter first
    // loads.
    list.setAdapter(adapter);
  }

  private String name(int position) {
    // Runs pending main-looper work so the rows are bound; an unbound position gives a null holder
    // and the next line would throw.
    shadowOf(Looper.getMainLooper()).idle();
    View row = list.findViewHolderForAdapterPosition(position).itemView;
    CommonGameItemView game = row.findViewById(com.xx.btgame.R.id.gameContentView);
    return game.binding.commonWidgetGameItemName.getText().toString();
  }

  @Test
  public void showsTheGamesTheServerFindsForTheKeyword() {
    searchPages("侠");
    // "侠" matches two game names, and the server's order puts 剑侠情缘 first.
    await(() -> adapter.getData().size() == 2);

    assertEquals("剑侠情缘", name(0));
    assertEquals("仙侠问道", name(1));
  }

  @Test
  public void tagsAndDescriptionsMatchToo() {
    // "射击" is in no game name, so this single match must come from a tag or description.
    searchPages("射击");
    await(() -> !adapter.getData().isEmpty());
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, adapter.getData().size());
    assertEquals("疾风战机", name(0));
  }

  @Test
  public void aKeywordNoGameHoldsFindsNothing() {
    searchPages("足球");
    // Waits on answered rather than on the data size, because an empty result never changes the
    // size.
    await(() -> answered == 1);
    assertEquals(0, adapter.getData().size());
    // An item count of 0 shows that an empty result adds no extra row, such as a footer, to the
    // adapter.
    assertEquals(0, adapter.getItemCount());
  }
}
