/*
 * Checks how MineInfoItem fills its shared price field. setMoney puts a yuan sign before the
 * amount and gives the sign and the digits separate absolute sizes. setNum writes the bare number
 * in a typeface other than the default. The item is built with no attribute set inside a
 * Robolectric activity, because the span sizes are converted from sp using that activity.
 */
package com.xx.btgame.module.main.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.util.common.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class MineInfoItemTest {
  private Activity activity;
  private MineInfoItem item;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    item = new MineInfoItem(activity, null);
  }

  /**
   * Requires exactly one AbsoluteSizeSpan over the single character at index, so a missing span or
   * overlapping spans fail; the cast fails if the text is not Spanned.
   */
  private static int sizeAt(CharSequence text, int index) {
    AbsoluteSizeSpan[] spans = ((Spanned) text).getSpans(index, index + 1, AbsoluteSizeSpan.class);
    assertEquals(1, spans.length);
    return spans[0].getSize();
  }

  @Test
  public void moneyShowsTheYuanSignAndTheAmountInTheirOwnSizes() {
    // setTitle returns the item, which is what lets setMoney be chained after it.
    item.setTitle("余额").setMoney("12.50");

    CharSequence text = item.binding.priceText.getText();
    assertEquals("¥12.50", text.toString());
    // In "¥12.50", index 0 is the sign at 12sp, and indices 1 and 5, the first and last characters
    // of the amount, are at 14sp; the sizes are compared in pixels.
    assertEquals(DisplayUtils.spToPx(activity, 12f), sizeAt(text, 0));
    assertEquals(DisplayUtils.spToPx(activity, 14f), sizeAt(text, 1));
    assertEquals(DisplayUtils.spToPx(activity, 14f), sizeAt(text, 5));
    assertEquals("余额", item.binding.titleText.getText().toString());
  }

  @Test
  public void plainNumbersGoInTheSameFieldInTheFiguresTypeface() {
    item.setNum("3");
    assertEquals("3", item.binding.priceText.getText().toString());
    assertNotEquals(Typeface.DEFAULT, item.binding.priceText.getTypeface());

    // setMoney after setNum replaces the text in the same field and adds the sign again.
    item.setMoney("0.99");
    assertEquals("¥0.99", item.binding.priceText.getText().toString());
  }
}
