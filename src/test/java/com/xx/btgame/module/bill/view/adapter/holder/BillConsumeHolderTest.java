/*
 * Tests BillConsumeHolder, the outlay row of BillAdapter, which lists each paying part of a
 * TradeLog in a nested RecyclerView. show wraps the logs in BillConsumeItem, binds them, and
 * returns the holder at position 0. rows lays out the inner list and reads each PayTypeViewHolder
 * as its left and right text joined by a space. The tests check which amounts get a row, in what
 * order and format, and that a rebound holder drops the rows of its previous trade.
 */
package com.xx.btgame.module.bill.view.adapter.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.module.bill.model.list.item.BillConsumeItem;
import com.server.proto.TradeLog;
import com.xx.btgame.module.bill.view.adapter.BillAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import core.widget.recycler.adapter.multi.entity.DetailItem;

@RunWith(RobolectricTestRunner.class)
public class BillConsumeHolderTest {
  private RecyclerView list;
  private BillAdapter adapter;
  private Activity activity;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    adapter = new BillAdapter();
    list.setAdapter(adapter);
    activity.setContentView(list);
  }

  /**
   * The exact measure followed by layout binds the rows. Without it,
   * findViewHolderForAdapterPosition returns null.
   */
  private void layout() {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
  }

  private BillConsumeHolder show(TradeLog... logs) {
    List<DetailItem> items = new ArrayList<>();
    for (TradeLog log : logs) {
      items.add(new BillConsumeItem(log));
    }
    adapter.setNewData(items);
    layout();
    // Only the first row's holder is returned, and each test passes a single log.
    return (BillConsumeHolder) list.findViewHolderForAdapterPosition(0);
  }

  /** The pay-type rows the holder's inner list shows: "type amount". */
  private List<String> rows(BillConsumeHolder holder) {
    RecyclerView inner = holder.binding.itemList;
    // The inner list is measured and laid out on its own before its holders are read, so every
    // position up to its item count has a holder.
    inner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    inner.layout(0, 0, 1000, 2000);
    List<String> rows = new ArrayList<>();
    // The loop bound comes from the inner adapter, so the result holds exactly the entries the
    // holder bound.
    for (int i = 0; i < inner.getAdapter().getItemCount(); i++) {
      BillConsumeHolder.PayTypeViewHolder row =
          (BillConsumeHolder.PayTypeViewHolder) inner.findViewHolderForAdapterPosition(i);
      rows.add(row.binding.leftText.getText() + " " + row.binding.rightText.getText());
    }
    return rows;
  }

  @Test
  public void onlyPositiveAmountsGetARowInTheFixedOrder() {
    BillConsumeHolder holder = show(TradeLog.newBuilder()
        .setName("月卡").setAmount(48.5f).setPayTime(1_700_000_000L)
        .setFinancialAmount(5f).setRechargeThirdAmount(20f).setRechargePayType("支付宝")
        .setBalanceAmount(10f).setDiscountAmount(3.5f).setVoucherAmount(10f)
        .build());
    // The rows come in a fixed order: voucher, discount, balance, third-party, financial. This
    // order does not depend on the order of the builder calls. The third-party row is labelled
    // with rechargePayType, and every amount gets a minus sign and two decimals, so 3.5 becomes
    // "-3.50".
    assertEquals(List.of("代金券 -10.00", "折扣抵扣 -3.50", "平台币 -10.00", "支付宝 -20.00", "拿去玩 -5.00"),
        rows(holder));
    assertEquals("月卡", holder.binding.typeView.getText().toString());
    // dateView carries the trade's total amount, so 48.5 shows as "-48.50".
    assertEquals("-48.50", holder.binding.dateView.getText().toString());
  }

  @Test
  public void zeroAndNegativeAmountsAreSkippedWithoutGaps() {
    BillConsumeHolder holder = show(TradeLog.newBuilder()
        .setName("礼包").setAmount(13.5f)
        .setVoucherAmount(0f).setDiscountAmount(3.5f).setBalanceAmount(10f).setFinancialAmount(-1f)
        .build());
    // Voucher 0 and financial -1 get no row, and the discount and balance rows follow each other
    // with nothing left between them.
    assertEquals(List.of("折扣抵扣 -3.50", "平台币 -10.00"), rows(holder));
  }

  @Test
  public void aReusedHolderShowsOnlyTheNewTradesRows() {
    BillConsumeHolder holder = show(TradeLog.newBuilder().setName("a").setAmount(30f)
        .setVoucherAmount(10f).setBalanceAmount(20f).build());
    assertEquals(2, rows(holder).size());
    // Rebinding position 0 with a trade that has only a third-party amount must leave exactly one
    // row. The voucher and balance rows of the first trade must not linger.
    adapter.setNewData(new ArrayList<>(List.of(new BillConsumeItem(TradeLog.newBuilder().setName("b")
        .setAmount(6f).setRechargeThirdAmount(6f).setRechargePayType("微信支付").build()))));
    layout();
    BillConsumeHolder rebound = (BillConsumeHolder) list.findViewHolderForAdapterPosition(0);
    assertEquals(List.of("微信支付 -6.00"), rows(rebound));
  }

  @Test
  public void theBillAdapterTakesOnlyConsumeAndRechargeRows() {
    FrameLayout parent = new FrameLayout(activity);
    // View type 3 is neither a consume row nor a recharge row, so onCreateDefViewHolder throws
    // IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> adapter.onCreateDefViewHolder(parent, 3));
  }
}
