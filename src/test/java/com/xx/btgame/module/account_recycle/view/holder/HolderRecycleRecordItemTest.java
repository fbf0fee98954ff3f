/*
 * Tests the record row of the recycle-record list. Each test fills an AccountRecycleRecordAdapter
 * that sits in a real RecyclerView inside a Robolectric activity, then forces a layout so the rows
 * get bound, and reads the bound HolderRecycleRecordItem's views. The test instance registers
 * itself on the default EventBus in setUp and unregisters in tearDown. While registered, every
 * RedeemEvent posted by tapping a row's redeem text is collected into redeems, which the click
 * test checks in order.
 */
package com.xx.btgame.module.account_recycle.view.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.module.recycle.model.RecycleRecord;
import com.server.proto.RecycleLogItem;
import com.xx.btgame.R;
import com.xx.btgame.module.account_recycle.adapter.AccountRecycleRecordAdapter;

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

import app.recycle.event.RedeemEvent;
import core.proto.model.AppInfo;
import core.proto.model.GameAccount;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.util.common.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class HolderRecycleRecordItemTest {
  /**
   * Holds every RedeemEvent received while this instance is registered. JUnit makes a new instance
   * per test, so the list starts empty each time.
   */
  private final List<RedeemEvent> redeems = new ArrayList<>();
  private Activity activity;
  private RecyclerView list;
  private AccountRecycleRecordAdapter adapter;

  @Subscribe
  public void onRedeem(RedeemEvent event) {
    redeems.add(event);
  }

  @Before
  public void setUp() {
    EventBus.getDefault().register(this);
    // setup() drives the activity through its lifecycle to resumed, so the list set as content
    // below is attached to a window.
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    adapter = new AccountRecycleRecordAdapter();
    list.setAdapter(adapter);
    activity.setContentView(list);
  }

  @After
  public void tearDown() {
    // Unregistering keeps this instance from receiving events that later tests post on the shared
    // default bus.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Every record gets the same app name and time. The account name is "小号" followed by the id, so
   * a row bound from id n can be identified by its detail text.
   */
  private static RecycleRecord record(long id, int state, float amount) {
    return new RecycleRecord(RecycleLogItem.newBuilder()
        .setId(id)
        .setState(state)
        .setRecycleTime(1_700_000_000L)
        .setBase(AppInfo.newBuilder().setAppName("剑侠情缘").setPkgName("com.xx.game.jianxia"))
        .setGameUin(GameAccount.newBuilder().setAccountName("小号" + id).setRecycleAmount(amount))
        .build());
  }

  /**
   * setNewData replaces the adapter's items. An exact 1080x4000 measure and layout makes the
   * RecyclerView bind rows, so findViewHolderForAdapterPosition returns a holder. A position that
   * is not laid out yields null.
   */
  private HolderRecycleRecordItem show(List<DetailItem> records, int position) {
    adapter.setNewData(records);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    return (HolderRecycleRecordItem) list.findViewHolderForAdapterPosition(position);
  }

  /**
   * Resolves the colour resource against the activity, so it compares directly with
   * TextView.getCurrentTextColor.
   */
  private int color(int res) {
    return ContextCompat.getColor(activity, res);
  }

  @Test
  public void eachStateShowsItsLabelAndOnlyOneAndThreeOfferRedeem() {
    List<DetailItem> records = new ArrayList<>();
    // The states are 1 to 6 and then 0. The expected arrays below use the same index, so state 0
    // expects the last label and a hidden redeem text.
    int[] states = {1, 2, 3, 4, 5, 6, 0};
    for (int i = 0; i < states.length; i++) {
      records.add(record(i + 1, states[i], 12.5f));
    }
    String[] labels = {"回收成功", "回收失败", "回收成功", "已赎回", "已赎回", "回收成功", "未知"};
    int[] redeem = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE};
    for (int i = 0; i < states.length; i++) {
      HolderRecycleRecordItem holder = show(records, i);
      assertEquals("state " + states[i], labels[i], holder.binding.valueText.getText().toString());
      assertEquals("state " + states[i], redeem[i], holder.binding.extraText.getVisibility());
      // Bottom padding follows the redeem text: 10dp when it is visible and 12dp when it is gone.
      // For example, state 1 expects dp2px(10) and state 2 expects dp2px(12).
      int bottom = DisplayUtils.dp2px(activity, redeem[i] == View.VISIBLE ? 10f : 12f);
      assertEquals("state " + states[i], bottom, holder.binding.getRoot().getPaddingBottom());
      assertEquals("剑侠情缘", holder.binding.titleText.getText().toString());
      assertEquals("小号" + (i + 1), holder.binding.detailText.getText().toString());
      // An amount of 12.5f shows as "¥12.5", while 30f in the next test shows as "¥30", so a whole
      // amount is shown without a fraction.
      assertEquals("¥12.5", holder.binding.priceText.getText().toString());
    }
  }

  @Test
  public void onlyRedeemedStateFourIsGreyedAndFiveKeepsTheRedPrice() {
    List<DetailItem> records = new ArrayList<>();
    records.add(record(1, 4, 30f));
    records.add(record(2, 5, 30f));
    records.add(record(3, 1, 30f));
    // State 4 greys the label, title and price alike with update_color.
    HolderRecycleRecordItem four = show(records, 0);
    assertEquals(color(R.color.update_color), four.binding.valueText.getCurrentTextColor());
    assertEquals(color(R.color.update_color), four.binding.titleText.getCurrentTextColor());
    assertEquals(color(R.color.update_color), four.binding.priceText.getCurrentTextColor());

    // State 5 shows the same label as state 4 but colours it with inviter_color, greys only the
    // title, and keeps the price red.
    HolderRecycleRecordItem five = show(records, 1);
    assertEquals(color(R.color.inviter_color), five.binding.valueText.getCurrentTextColor());
    assertEquals(color(R.color.update_color), five.binding.titleText.getCurrentTextColor());
    assertEquals(color(R.color.red_color), five.binding.priceText.getCurrentTextColor());

    HolderRecycleRecordItem one = show(records, 2);
    assertEquals(color(R.color.dark_color), one.binding.titleText.getCurrentTextColor());
    assertEquals(color(R.color.red_color), one.binding.priceText.getCurrentTextColor());
    assertEquals("¥30", one.binding.priceText.getText().toString());
  }

  @Test
  public void redeemPostsTheRecordOfItsRow() {
    List<DetailItem> records = new ArrayList<>();
    records.add(record(7, 1, 5f));
    records.add(record(8, 3, 6f));
    // Showing position 0 lays out both rows. The holder at position 1 is fetched before the next
    // show, so its click posts record 8 first.
    show(records, 0);
    HolderRecycleRecordItem second = (HolderRecycleRecordItem) list.findViewHolderForAdapterPosition(1);
    second.binding.extraText.performClick();
    // show rebinds the same list and returns the first row again. Its click comes second, so
    // redeems holds record 8 and then record 7.
    show(records, 0).binding.extraText.performClick();

    assertEquals(2, redeems.size());
    assertEquals(8, redeems.get(0).getRecord().getId());
    // assertSame requires the event to carry the very RecycleLogItem that the row's record wraps.
    assertSame(((RecycleRecord) records.get(0)).getRecycleLogItem(), redeems.get(1).getRecord());
  }

  @Test
  public void theAdapterTakesOnlyRecordRows() {
    FrameLayout parent = new FrameLayout(activity);
    // View type 1 is not a record row, so onCreateDefViewHolder throws IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> adapter.onCreateDefViewHolder(parent, 1));
  }
}
