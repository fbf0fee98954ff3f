/*
 * Robolectric tests of how SimpleSlideBar gives each SlideBarItemStyle a style number and keeps a
 * ViewPager2 in step with it. The tests expect 2 on the selected item, 3 on its left neighbour, 4
 * on its right neighbour and 1 on every other item. setUp places the bar and a four-page pager in
 * one FrameLayout and fills four titled items. Each test calls bind first, then drives the bar by
 * clicks or the pager by swipes. It reads the result back through styles().
 */
package com.xx.btgame.module.common.view.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.recycle.event.SlideBarItemStyle;

@RunWith(RobolectricTestRunner.class)
public class SimpleSlideBarTest {
  private SimpleSlideBar bar;
  private ViewPager2 pager;
  /**
   * JUnit builds a new test object for each test method, so every test starts from the four items
   * that setUp adds here.
   */
  private final ArrayList<SlideBarItemStyle> items = new ArrayList<>();

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout root = new FrameLayout(activity);
    bar = new SimpleSlideBar(activity, null);
    // The width starts as WRAP_CONTENT and the height as 100px; the first test expects bind to
    // replace the width with one derived from the item count.
    root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100));
    pager = new ViewPager2(activity);
    // Four pages match the four items, so each index the bar can select, 0 to 3, is a valid pager
    // position.
    pager.setAdapter(new Pages(4));
    root.addView(pager, new FrameLayout.LayoutParams(1080, 1000));
    activity.setContentView(root);
    for (String title : new String[] {"热门榜", "新游榜", "开服榜", "预约榜"}) {
      SlideBarItemStyle item = new SlideBarItemStyle();
      item.setText(title);
      items.add(item);
    }
  }

  /**
   * Copies each item's style in list order, so a whole selection state can be checked with one
   * assertArrayEquals.
   */
  private int[] styles() {
    int[] styles = new int[items.size()];
    for (int i = 0; i < styles.length; i++) {
      styles[i] = items.get(i).getStyle();
    }
    return styles;
  }

  @Test
  public void bindSelectsTheStartPageAndSizesTheBar() {
    bar.bind(items, pager, 0);
    // Start page 0 has no left neighbour, so only styles 2 and 4 appear, followed by 1 and 1.
    assertArrayEquals(new int[] {2, 4, 1, 1}, styles());
    assertEquals(0, pager.getCurrentItem());
    int itemWidth = bar.getResources().getDimensionPixelSize(com.xx.btgame.R.dimen.slide_bar_item_width);
    // Width is item count times the dimension, for example 4 × 200px = 800px if the dimension
    // resolves to 200px.
    assertEquals(4 * itemWidth, bar.getLayoutParams().width);
    // Only the last item's link back to the bar is checked; bind is expected to set it on the
    // items.
    assertEquals(bar, items.get(3).getAdapterItem());
  }

  @Test
  public void clickMarksNeighboursAndMovesThePager() {
    bar.bind(items, pager, 0);
    bar.onBarClick(1);
    // Selecting index 1 gives index 0 style 3, index 1 style 2 and index 2 style 4; index 3 stays
    // 1.
    assertArrayEquals(new int[] {3, 2, 4, 1}, styles());
    assertEquals(1, pager.getCurrentItem());

    bar.onBarClick(2);
    // The second click moves every mark one step right, and index 0 falls back to 1, so no stale
    // marks are kept.
    assertArrayEquals(new int[] {1, 3, 2, 4}, styles());
  }

  @Test
  public void lastBarHasNoRightNeighbour() {
    bar.bind(items, pager, 3);
    // With index 3 selected there is no right item, so no 4 appears and only index 2 gets the
    // left-neighbour 3.
    assertArrayEquals(new int[] {1, 1, 3, 2}, styles());
    assertEquals(3, pager.getCurrentItem());
  }

  @Test
  public void swipingThePagerRestylesTheBar() {
    bar.bind(items, pager, 0);
    // The jump is not smooth-scrolled, so the pager reaches page 2 at once.
    pager.setCurrentItem(2, false);
    // Idling the main looper runs the pager's queued page-change callbacks, which restyle the bar
    // before the assertion.
    shadowOf(Looper.getMainLooper()).idle();
    assertArrayEquals(new int[] {1, 3, 2, 4}, styles());
  }

  /**
   * Minimal adapter that gives ViewPager2 a fixed number of blank pages; only the page count
   * matters to these tests.
   */
  private static final class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int count;

    Pages(int count) {
      this.count = count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View page = new View(parent.getContext());
      // ViewPager2 rejects pages that do not fill it, so each page view is MATCH_PARENT in both
      // directions.
      page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
      return new RecyclerView.ViewHolder(page) {
      };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
      return count;
    }
  }
}
