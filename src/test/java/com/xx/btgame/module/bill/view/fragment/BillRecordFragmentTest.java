/*
 * Tests the income and outlay record fragments against accounts that StandInServer knows, hosting
 * each fragment alone in a fresh FragmentActivity. An EventBus subscriber records which
 * IncomeOutlayEvent types the fragments post. The checks read the fragment's status view, the
 * root's second child, by finding which of its pages is visible. This covers the loaded, empty and
 * failed states, and a retry by tapping the failed page after logging in.
 */
package com.xx.btgame.module.bill.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.module.bill.view.adapter.holder.BillConsumeHolder;
import com.xx.btgame.module.bill.view.adapter.holder.BillRechargeHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.recycle.event.IncomeOutlayEvent;
import lib.basic.widget.view.page.status.BaseStatusView;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BillRecordFragmentTest {
  /**
   * Holds the type of each IncomeOutlayEvent received, in arrival order.
   */
  private final List<Integer> events = new ArrayList<>();

  @Subscribe
  public void onIncomeOutlay(IncomeOutlayEvent event) {
    events.add(event.getType());
  }

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    // Registration happens after StandInServer.use and before any fragment loads, so no event is
    // missed.
    EventBus.getDefault().register(this);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * commitNow attaches the fragment synchronously, so its binding exists when show returns. Each
   * call builds its own host activity.
   */
  private static <F extends Fragment> F show(F fragment) {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment).commitNow();
    return fragment;
  }

  /**
   * Measuring and laying out at 1080x2400 binds the rows, so their holders can be fetched by
   * position.
   */
  private static RecyclerView laidOut(BillRecordBaseFragment fragment) {
    RecyclerView list = fragment.binding.recyclerView;
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 2400);
    return list;
  }

  @Test
  public void incomeTabListsTheUsersRechargesNewestFirst() {
    StandInServer.loginAs("player01", "pass0001");
    IncomeRecordFragment fragment = show(new IncomeRecordFragment());
    await(() -> fragment.getDataCount() == 3);

    RecyclerView list = laidOut(fragment);
    BillRechargeHolder first = (BillRechargeHolder) list.findViewHolderForAdapterPosition(0);
    assertEquals("支付宝", first.binding.rechargeTypeView.getText().toString());
    // Income amounts get a plus sign and two decimals, so 648 shows as "+648.00".
    assertEquals("+648.00", first.binding.rechargeMoneyView.getText().toString());
    assertTrue(first.binding.rechargeTimeView.getText().toString().startsWith("充值时间："));
    BillRechargeHolder third = (BillRechargeHolder) list.findViewHolderForAdapterPosition(2);
    assertEquals("+100.00", third.binding.rechargeMoneyView.getText().toString());
    // Loading records posts exactly one income event. A user with no records (see below) posts
    // none.
    assertEquals(List.of(IncomeOutlayEvent.TYPE_INCOME), events);
  }

  @Test
  public void outlayTabListsTheUsersTradesWithWhatPaidThem() {
    StandInServer.loginAs("player01", "pass0001");
    OutlayRecordFragment fragment = show(new OutlayRecordFragment());
    await(() -> fragment.getDataCount() == 3);

    RecyclerView list = laidOut(fragment);
    BillConsumeHolder first = (BillConsumeHolder) list.findViewHolderForAdapterPosition(0);
    assertEquals("剑侠情缘-元宝礼包", first.binding.typeView.getText().toString());
    assertEquals("-98.00", first.binding.dateView.getText().toString());
    // mAmountArray holds the paying parts bound into the row. The first trade has three of them,
    // and the second trade's first part is the third-party pay type.
    assertEquals(3, first.mAmountArray.size());
    BillConsumeHolder second = (BillConsumeHolder) list.findViewHolderForAdapterPosition(1);
    assertEquals("微信支付", second.mAmountArray.get(0).getPayType());
    assertEquals(List.of(IncomeOutlayEvent.TYPE_OUTLAY), events);
  }

  @Test
  public void aUserWithoutRecordsSeesTheTabsEmptyText() {
    StandInServer.loginAs("player02", "pass0002");
    IncomeRecordFragment fragment = show(new IncomeRecordFragment());
    // Child 1 of the root is the status view. This depends on the fragment layout's child order.
    View empty = fragment.binding.getRoot().getChildAt(1);
    await(() -> visibleTexts(empty).contains("暂无充值记录"));
    assertEquals(0, fragment.getDataCount());
    assertEquals(View.GONE, fragment.binding.recyclerView.getVisibility());
    assertTrue(events.isEmpty());
  }

  @Test
  public void withoutLoginThePageFailsWithTheServersMessageAndRetriesOnTap() {
    OutlayRecordFragment fragment = show(new OutlayRecordFragment());
    // Without a login, the server's message shows as a toast and the status view switches to its
    // failed page.
    await(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    View status = fragment.binding.getRoot().getChildAt(1);
    assertTrue(visibleTexts(status).contains("加载失败，点击重试"));
    assertEquals(0, fragment.getDataCount());

    StandInServer.loginAs("player01", "pass0001");
    // Tapping the visible failed page after logging in retries the load. The list then shows with
    // three records.
    visiblePage(status).performClick();
    await(() -> fragment.getDataCount() == 3);
    assertEquals(View.VISIBLE, fragment.binding.recyclerView.getVisibility());
  }

  /**
   * Returns the first visible child of the status view and fails if none shows. It is used where a
   * page must exist to be tapped.
   */
  private static View visiblePage(View status) {
    android.view.ViewGroup pages = (android.view.ViewGroup) status;
    for (int i = 0; i < pages.getChildCount(); i++) {
      if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
        return pages.getChildAt(i);
      }
    }
    throw new AssertionError("no status page shows");
  }

  /** The texts of the status page that shows. */
  private static List<String> visibleTexts(View status) {
    List<String> texts = new ArrayList<>();
    collect(visiblePageOrNull(status), texts);
    return texts;
  }

  /**
   * Does the same search as visiblePage but returns null when no page shows. This lets
   * visibleTexts be polled inside await before a page appears; collect adds nothing for null.
   */
  private static View visiblePageOrNull(View status) {
    android.view.ViewGroup pages = (android.view.ViewGroup) status;
    for (int i = 0; i < pages.getChildCount(); i++) {
      if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
        return pages.getChildAt(i);
      }
    }
    return null;
  }

  /**
   * Walks the tree depth-first. A TextView adds its own text, a ViewGroup's children are visited
   * in order, and any other view adds nothing.
   */
  private static void collect(View view, List<String> texts) {
    if (view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), texts);
      }
    }
  }
}
