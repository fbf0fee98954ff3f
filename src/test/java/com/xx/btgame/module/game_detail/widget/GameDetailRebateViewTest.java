/*
 * Robolectric tests for GameDetailRebateView.bindRebateInfo. rebates(n) builds n items, and each
 * test binds them and then reads the two column containers mFirstColumn and mSecondColumn, each
 * holding a header cell followed by one cell per shown rebate. The tests also check the cell
 * backgrounds and the more indicator image_show_more1. Backgrounds loaded from drawable resources
 * are compared by the resource id they were created from; backgrounds set as colours are compared
 * as ColorDrawable colours.
 */
package com.xx.btgame.module.game_detail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.xx.btgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.model.RebateInfo2;
import app.proto.model.RebateItem;
import lib.util.common.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class GameDetailRebateViewTest {
  private Activity activity;
  private GameDetailRebateView view;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The view is constructed directly with a null AttributeSet, not inflated from a layout.
    view = new GameDetailRebateView(activity, null);
  }

  /**
   * Counting from 1 makes item i carry 项目i and 返利i. With the header at index 0, item i lands at
   * child index i in each column.
   */
  private static RebateInfo2 rebates(int count) {
    RebateInfo2.Builder info = RebateInfo2.newBuilder();
    for (int i = 1; i <= count; i++) {
      info.addRebates(RebateItem.newBuilder().setRebateName("项目" + i).setRebateContent("返利" + i));
    }
    return info.build();
  }

  private static String text(View cell) {
    return ((TextView) cell).getText().toString();
  }

  private static int drawableRes(View cell) {
    Drawable background = cell.getBackground();
    // shadowOf on the drawable reads the resource id it was loaded from. This fails for drawables
    // built in code, such as plain ColorDrawables.
    return shadowOf(background).getCreatedFromResId();
  }

  private View moreIndicator() {
    return view.findViewById(R.id.image_show_more1);
  }

  @Test
  public void twoRebatesStripeTheSecondAndCloseTheTable() {
    // Two rebates give a header plus two rows, so each column has three children.
    view.bindRebateInfo(rebates(2), GameDetailRebateView.DisplayType.TYPE_LIST);

    assertEquals(View.VISIBLE, view.getVisibility());
    assertEquals(3, view.mFirstColumn.getChildCount());
    assertEquals("返利项目", text(view.mFirstColumn.getChildAt(0)));
    assertEquals("奖励摘要", text(view.mSecondColumn.getChildAt(0)));
    assertEquals("项目1", text(view.mFirstColumn.getChildAt(1)));
    assertEquals("返利2", text(view.mSecondColumn.getChildAt(2)));
    // the first row keeps its white colour, the last row gets the closing backgrounds
    assertEquals(Color.WHITE, ((ColorDrawable) view.mFirstColumn.getChildAt(1).getBackground()).getColor());
    // The last row's two cells get different resource backgrounds, one for each column.
    assertEquals(0x7f07008b, drawableRes(view.mFirstColumn.getChildAt(2)));
    assertEquals(0x7f07008a, drawableRes(view.mSecondColumn.getChildAt(2)));
    assertEquals(View.GONE, moreIndicator().getVisibility());
  }

  @Test
  public void threeRebatesNeedNoMoreIndicator() {
    // A null display type is accepted. Three rebates give the header plus three rows, so each
    // column has four children.
    view.bindRebateInfo(rebates(3), null);
    assertEquals(4, view.mSecondColumn.getChildCount());
    assertEquals(View.GONE, moreIndicator().getVisibility());
    // the third rebate is the last one: it closes the table with the even-row backgrounds
    assertEquals(0x7f07007d, drawableRes(view.mFirstColumn.getChildAt(3)));
    assertEquals(0x7f07007f, drawableRes(view.mSecondColumn.getChildAt(3)));
    // A row in the middle of the table keeps a plain colour background rather than a resource.
    assertTrue(view.mFirstColumn.getChildAt(2).getBackground() instanceof ColorDrawable);
  }

  @Test
  public void pastThreeOnlyTheFourthIsAddedUnderTheIndicator() {
    // Five rebates give only five children per column, the header plus four rows: nothing past the
    // fourth rebate is added.
    view.bindRebateInfo(rebates(5), GameDetailRebateView.DisplayType.TYPE_DIALOG);

    assertEquals(5, view.mFirstColumn.getChildCount());
    assertEquals("项目4", text(view.mFirstColumn.getChildAt(4)));
    assertEquals("返利4", text(view.mSecondColumn.getChildAt(4)));
    // The fourth row, shown under the indicator, is 30dp high, while the third row keeps 48dp.
    assertEquals(DisplayUtils.dp2px(activity, 30f), view.mFirstColumn.getChildAt(4).getLayoutParams().height);
    assertEquals(DisplayUtils.dp2px(activity, 48f), view.mFirstColumn.getChildAt(3).getLayoutParams().height);
    assertEquals(View.VISIBLE, moreIndicator().getVisibility());
    // The indicator's background depends on the display type. Rebinding with TYPE_LIST switches it
    // to another resource.
    assertEquals(0x7f0700b9, drawableRes(moreIndicator()));

    view.bindRebateInfo(rebates(4), GameDetailRebateView.DisplayType.TYPE_LIST);
    assertEquals(0x7f0700f4, drawableRes(moreIndicator()));
  }

  @Test
  public void noRebatesHideTheView() {
    view.bindRebateInfo(rebates(2), GameDetailRebateView.DisplayType.TYPE_LIST);
    // Binding an empty list after two rebates hides the view, but the earlier cells stay in the
    // columns.
    view.bindRebateInfo(rebates(0), GameDetailRebateView.DisplayType.TYPE_LIST);
    assertEquals(View.GONE, view.getVisibility());
    assertFalse(view.mFirstColumn.getChildCount() == 0);
  }
}
