/*
 * Robolectric tests for GameDetailSubVIPPriceView.setData. prices() turns name/content pairs into
 * VipPriceItems. Each test then reads firstColumn and secondColumn, which hold a header cell
 * followed by one row per item, checking their texts and ColorDrawable background colours.
 */
package com.xx.btgame.module.game_detail.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.model.VipPriceInfo;
import app.base.model.VipPriceItem;

@RunWith(RobolectricTestRunner.class)
public class GameDetailSubVIPPriceViewTest {
  private GameDetailSubVIPPriceView view;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    view = new GameDetailSubVIPPriceView(activity, null);
  }

  private static VipPriceInfo prices(String... nameAndContent) {
    VipPriceInfo.Builder info = VipPriceInfo.newBuilder();
    // Arguments must come in name/content pairs. An odd count would read past the end of the array
    // and throw ArrayIndexOutOfBoundsException.
    for (int i = 0; i < nameAndContent.length; i += 2) {
      info.addItems(VipPriceItem.newBuilder().setName(nameAndContent[i]).setContent(nameAndContent[i + 1]));
    }
    return info.build();
  }

  private static String text(View cell) {
    return ((TextView) cell).getText().toString();
  }

  private static int background(View cell) {
    // The cast means this only works for cells whose background is a ColorDrawable.
    return ((ColorDrawable) cell.getBackground()).getColor();
  }

  @Test
  public void headerThenOneStripedRowPerPrice() {
    view.setData(prices("VIP1", "6元", "VIP2", "30元", "VIP3", "98元"));

    assertEquals(View.VISIBLE, view.getVisibility());
    assertEquals(4, view.firstColumn.getChildCount());
    assertEquals(4, view.secondColumn.getChildCount());
    assertEquals("VIP等级", text(view.firstColumn.getChildAt(0)));
    assertEquals("价格(RMB)", text(view.secondColumn.getChildAt(0)));
    assertEquals("VIP1", text(view.firstColumn.getChildAt(1)));
    assertEquals("98元", text(view.secondColumn.getChildAt(3)));
    // Rows alternate in both columns: row 1 is white, row 2 is #FAFAFB, and row 3 is white again.
    assertEquals(Color.WHITE, background(view.firstColumn.getChildAt(1)));
    assertEquals(Color.parseColor("#FAFAFB"), background(view.firstColumn.getChildAt(2)));
    assertEquals(Color.parseColor("#FAFAFB"), background(view.secondColumn.getChildAt(2)));
    assertEquals(Color.WHITE, background(view.secondColumn.getChildAt(3)));
  }

  @Test
  public void rebindReplacesTheRows() {
    view.setData(prices("VIP1", "6元", "VIP2", "30元", "VIP3", "98元"));
    // Rebinding with one item leaves the header plus one row (two children), so the three earlier
    // rows are removed.
    view.setData(prices("VIP8", "648元"));
    assertEquals(2, view.firstColumn.getChildCount());
    assertEquals("648元", text(view.secondColumn.getChildAt(1)));
  }

  @Test
  public void noPricesHidesTheTableAndKeepsEarlierRows() {
    view.setData(prices("VIP1", "6元", "VIP2", "30元"));
    // Empty data only hides the table: the header and the two earlier rows remain, giving three
    // children. The next non-empty bind makes the table visible again.
    view.setData(prices());
    assertEquals(View.GONE, view.getVisibility());
    assertEquals(3, view.firstColumn.getChildCount());

    view.setData(prices("VIP1", "6元"));
    assertEquals(View.VISIBLE, view.getVisibility());
  }
}
