/*
 * Tests how FindGameCategoryAdapter's rows look and report clicks. setUp builds three category
 * rows, marks only the first as selected, sets them on a RecyclerView and lays it out once. This
 * makes its children exist for getChildAt. Helpers fetch a row's title and marker views and
 * convert sp to pixels for the text-size checks.
 */
package com.xx.btgame.module.find_game.view.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.module.find_game.view.adapter.FindGameCategoryAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.base.model.CategoryInfo;
import app.gamelist.data.FindGameCategoryData;
import core.widget.recycler.adapter.multi.entity.DetailItem;

@RunWith(RobolectricTestRunner.class)
public class HolderFindGameCategoryTest {
  private Activity activity;
  private RecyclerView list;
  private FindGameCategoryAdapter adapter;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
    adapter = new FindGameCategoryAdapter();
    List<DetailItem> rows = new ArrayList<>();
    String[] names = {"角色扮演", "动作冒险", "策略塔防"};
    for (int i = 0; i < names.length; i++) {
      FindGameCategoryData data = new FindGameCategoryData();
      // Only row 0 is marked first, so the style test expects exactly one selected row.
      data.setFirst(i == 0);
      // Category ids run from 1 to 3 and follow the name order.
      data.bindCategory(CategoryInfo.newBuilder().setId(i + 1).setName(names[i]).build());
      rows.add(data);
    }
    adapter.setNewData(rows);
    list.setAdapter(adapter);
    layout();
  }

  /**
   * RecyclerView creates child views only during layout, so without this pass getChildAt would
   * return null; at 1080×1920 all three rows fit.
   */
  private void layout() {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
  }

  private TextView title(int row) {
    return list.getChildAt(row).findViewById(R.id.category_title);
  }

  private View marker(int row) {
    return list.getChildAt(row).findViewById(R.id.iv_category_selected);
  }

  /**
   * TextView.getTextSize returns pixels, so expected sp sizes go through the same display metrics
   * before comparing.
   */
  private float sp(float value) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, activity.getResources().getDisplayMetrics());
  }

  @Test
  public void selectedCategoryIsLargeBoldAndMarked() {
    assertEquals(3, list.getChildCount());
    assertEquals("角色扮演", title(0).getText().toString());
    assertEquals(activity.getResources().getColor(R.color.fg_primary), title(0).getCurrentTextColor());
    // A delta of 0.01 allows for float rounding in the sp-to-pixel conversion.
    assertEquals(sp(16f), title(0).getTextSize(), 0.01f);
    assertEquals(Typeface.BOLD, title(0).getTypeface().getStyle());
    assertEquals(View.VISIBLE, marker(0).getVisibility());

    for (int row = 1; row < 3; row++) {
      assertEquals(activity.getResources().getColor(R.color.tc_middle), title(row).getCurrentTextColor());
      assertEquals(sp(13f), title(row).getTextSize(), 0.01f);
      assertEquals(Typeface.NORMAL, title(row).getTypeface().getStyle());
      // Unselected markers are INVISIBLE, not GONE, so the row keeps the marker's space.
      assertEquals(View.INVISIBLE, marker(row).getVisibility());
    }
    assertEquals("策略塔防", title(2).getText().toString());
  }

  @Test
  public void clickReportsTheRowToTheAdaptersListener() {
    List<Integer> clicked = new ArrayList<>();
    // The listener stores the adapter position of each click, in order.
    adapter.setOnItemClickListener((a, view, position) -> clicked.add(position));
    list.getChildAt(2).performClick();
    list.getChildAt(0).performClick();
    // Clicking row 2 and then row 0 gives positions [2, 0]; rows report their own position, not
    // the selected one.
    assertEquals(List.of(2, 0), clicked);
  }
}
