/*
 * Tests the home recommend list adapter inside a bare Robolectric activity that holds one
 * RecyclerView. In the main test, the adapter's load listener asks a HomePresenter for the page.
 * The presenter's view turns each server section into a MainMenuItem and hands the list back
 * through the adapter's load callback. Each test then idles the main looper and reads titles, game
 * names, visibility and started intents out of the bound row views. The other two tests feed a
 * header item directly through setNewData and call the holder factory directly.
 */
package com.xx.btgame.module.main.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.common.view.widget.CommonGameItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.business.presenter.HomePresenter;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.core.module.home.contract.HomeView;
import lib.app.core.module.home.model.MainMenuHeaderItem;
import lib.app.core.module.home.model.MainMenuItem;
import lib.platform.base.module.mine.model.QuickEntrance;
import lib.proto.data.GameListItem;
import lib.proto.data.PageData;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MainRecommendAdapterTest {
  /**
   * JUnit makes a new instance for each test, so the presenter and adapter never carry data from
   * one test to the next.
   */
  private final HomePresenter presenter = new HomePresenter();
  private final MainRecommendAdapter adapter = new MainRecommendAdapter();
  /**
   * Set only when the adapter asks for a load, so the presenter's view callbacks must not run
   * before that request has reached the listener below.
   */
  private OnLoadDataCompleteCallback<DetailItem> loader;
  private RecyclerView list;

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    // setup() drives the activity through create, start and resume, so the list set as its content
    // view is attached to a window and can lay out its children.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    activity.setContentView(list);
  }

  /** The home page's sections as the home screen turns them into list items. */
  private void showHomeThroughPresenter() {
    // The view mirrors the home screen's mapping: one MainMenuItem per section, holding its title,
    // its subtitle and a copy of its game list.
    presenter.attach(new HomeView() {
      @Override
      public void showPage(PageData page) {
        List<DetailItem> items = new ArrayList<>();
        for (GameListItem section : page.getGameListItemsList()) {
          MainMenuItem item = new MainMenuItem();
          item.setTitle(section.getTitle());
          item.setSubTitle(section.getSubTitle());
          item.setGameList(new ArrayList<>(section.getGameListList()));
          items.add(item);
        }
        loader.onLoadSuccess(items);
      }

      @Override
      public void showState(int state) {
        // Any state the presenter reports, whatever its value, is turned into a failed load.
        loader.onLoadFailed();
      }
    });
    // Page and pageSize are ignored, so every load request reloads the whole home page through the
    // presenter.
    adapter.setOnLoadDataListener((page, pageSize, callback) -> {
      loader = callback;
      presenter.load();
    });
    // Without the no-more-data footer the item count equals the section count, which is why three
    // sections give an item count of 3 below.
    adapter.setShowNoMoreData(false);
    list.setAdapter(adapter);
  }

  /**
   * The looper is idled first so pending layout passes run; a position that is not laid out gives
   * a null holder, and the method then throws NullPointerException.
   */
  private View row(int position) {
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
    return holder.itemView;
  }

  /**
   * Each child of info_view must be a CommonGameItemView or the cast fails; names come back in
   * child order, one per game.
   */
  private static List<String> gameNames(View row) {
    LinearLayout games = row.findViewById(R.id.info_view);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < games.getChildCount(); i++) {
      CommonGameItemView game = (CommonGameItemView) games.getChildAt(i);
      names.add(game.binding.commonWidgetGameItemName.getText().toString());
    }
    return names;
  }

  @Test
  public void showsTheHomeSectionsTheServerSends() {
    showHomeThroughPresenter();
    // Waits for the asynchronous presenter reply before any row is read.
    await(() -> adapter.getData().size() == 3);

    // Three sections and no footer make three adapter items.
    assertEquals(3, adapter.getItemCount());
    View first = row(0);
    assertEquals("今日推荐", ((TextView) first.findViewById(R.id.holder_list_recommend_item_title)).getText().toString());
    assertEquals("编辑精选", ((TextView) first.findViewById(R.id.holder_list_recommend_item_description)).getText().toString());
    assertEquals(Arrays.asList("剑侠情缘"), gameNames(first));
    // no video model: the video place is hidden
    assertEquals(View.GONE, first.findViewById(R.id.video_container).getVisibility());

    View second = row(1);
    assertEquals("热门游戏", ((TextView) second.findViewById(R.id.holder_list_recommend_item_title)).getText().toString());
    assertEquals(Arrays.asList("三国战记", "魔域传说", "疾风战机"), gameNames(second));
    // a row opens its game's detail
    ((LinearLayout) second.findViewById(R.id.info_view)).getChildAt(0).performClick();
    // The first game of the second section has id 1002, and its detail screen gets it as the long
    // extra INTENT_KEY_ID; the default of 0 makes a missing extra fail.
    assertEquals(1002, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("INTENT_KEY_ID", 0));
    assertEquals(Arrays.asList("消除大作战", "仙侠问道"), gameNames(row(2)));
  }

  @Test
  public void quickEntrancesShowEachEntranceName() {
    QuickEntrance gifts = new QuickEntrance();
    gifts.setTitle("礼包中心");
    QuickEntrance rank = new QuickEntrance();
    rank.setTitle("排行榜");
    MainMenuHeaderItem header = new MainMenuHeaderItem();
    header.setTopList(Arrays.asList(gifts, rank));
    MainMenuItem section = new MainMenuItem();
    section.setTitle("热门游戏");
    // The adapter is attached with no load listener, so the only data the list gets comes from
    // setNewData.
    list.setAdapter(adapter);
    // The header item sits at position 0 and binds as the quick-entrance row; the section follows
    // at position 1.
    adapter.setNewData(Arrays.asList(header, section));

    RecyclerView entrances = row(0).findViewById(R.id.holder_quick_entrances_recycler_view);
    // A second idle lets the nested list lay out the rows it was given while the outer row was
    // being bound.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, entrances.getAdapter().getItemCount());
    List<String> names = new ArrayList<>();
    // Only attached children are read, in layout order; with the tall screen both entrances are
    // attached.
    for (int i = 0; i < entrances.getChildCount(); i++) {
      names.add(((TextView) entrances.getChildAt(i).findViewById(R.id.holder_quick_entrance_item_name)).getText().toString());
    }
    assertEquals(Arrays.asList("礼包中心", "排行榜"), names);
    assertEquals("热门游戏", ((TextView) row(1).findViewById(R.id.holder_list_recommend_item_title)).getText().toString());
  }

  @Test
  public void viewTypesOtherThanTheTwoAreRejected() {
    // The factory is called directly, with no layout pass, to check which holder each view type
    // gets.
    BaseViewHolder<?> holder = adapter.onCreateDefViewHolder(list, MainRecommendAdapter.RECOMMEND_VIEW_TYPE);
    assertTrue(holder instanceof com.xx.btgame.module.main.view.holder.HolderListRecommendItem);
    // 1003 is neither of the two known view types, so the factory must refuse it.
    assertThrows(IllegalArgumentException.class, () -> adapter.onCreateDefViewHolder(list, 1003));
  }
}
