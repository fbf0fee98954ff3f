/*
 * Tests AccountRecycleHolder inside an AccountRecycleAdapter on a plain activity. Each game item
 * gets a card with its name, an account count, and one child view per account in historyItem.
 * Tapping an account's button posts a RecycleOperationEvent on the default EventBus, which the
 * test collects by subscribing itself. game builds items whose uins count up from id*10+1, and
 * show binds a list and returns the holder at a position.
 */
package com.xx.btgame.module.account_recycle.view.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.module.account_recycle.adapter.AccountRecycleAdapter;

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

import app.exchange.model.RecyclableGameAccount;
import app.exchange.model.RecyclableItem;
import app.recycle.event.RecycleOperationEvent;
import core.proto.model.GameAccount;
import core.widget.recycler.adapter.multi.entity.DetailItem;

@RunWith(RobolectricTestRunner.class)
public class AccountRecycleHolderTest {
  /**
   * onRecycle fills this in posting order. Registering in setUp and unregistering in tearDown
   * limit it to one test's events.
   */
  private final List<RecycleOperationEvent> events = new ArrayList<>();
  private RecyclerView list;
  private AccountRecycleAdapter adapter;

  @Subscribe
  public void onRecycle(RecycleOperationEvent event) {
    events.add(event);
  }

  @Before
  public void setUp() {
    EventBus.getDefault().register(this);
    // A started activity hosts the list so its views can be attached and laid out.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    adapter = new AccountRecycleAdapter();
    list.setAdapter(adapter);
    activity.setContentView(list);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
  }

  private static RecyclableItem game(long id, String name, String... accounts) {
    RecyclableItem item = new RecyclableItem();
    item.setGameId(id);
    item.setAppName(name);
    // Each account gets uin id*10 plus its 1-based position. For game 1001 the first account is
    // 10011 and the second 10012. Every account pays 100 and recycles for 12.5.
    long uin = id * 10;
    for (String account : accounts) {
      RecyclableGameAccount recyclable = new RecyclableGameAccount();
      recyclable.setPayAmount(100f);
      recyclable.setRecycleAmount(12.5f);
      recyclable.setGameUinInfo(GameAccount.newBuilder().setUin(++uin).setAccountName(account).build());
      item.getGameUinList().add(recyclable);
    }
    return item;
  }

  private AccountRecycleHolder show(List<DetailItem> items, int position) {
    // setNewData replaces every item. The list is then laid out at a fixed size so holders exist,
    // because findViewHolderForAdapterPosition returns null for positions that are not laid out.
    adapter.setNewData(items);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    return (AccountRecycleHolder) list.findViewHolderForAdapterPosition(position);
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void eachAccountGetsARowAndItsButtonAsksToRecycleIt() throws Exception {
    List<DetailItem> items = new ArrayList<>();
    items.add(game(1001, "剑侠情缘", "小号甲", "小号乙"));
    items.add(game(1003, "魔域传说", "小号丙"));
    AccountRecycleHolder first = show(items, 0);
    assertEquals("剑侠情缘", first.binding.accountName.getText().toString());
    // The count text follows the number of accounts: two accounts give "可回收小号 2 个".
    assertEquals("可回收小号 2 个", first.binding.sign.getText().toString());
    ViewGroup rows = first.binding.historyItem;
    assertEquals(2, rows.getChildCount());
    assertEquals("小号乙", text(rows.getChildAt(1), R.id.account_recycle_account_name));
    // 12.5f is shown as "¥12.5", while 100f is shown as "¥100" with no decimals.
    assertEquals("¥12.5", text(rows.getChildAt(1), R.id.account_recycle_account_amount));
    assertEquals("累计充值 ¥100", text(rows.getChildAt(1), R.id.account_recycle_account_paid));

    rows.getChildAt(1).findViewById(R.id.account_recycle_account_button).performClick();
    AccountRecycleHolder second = (AccountRecycleHolder) list.findViewHolderForAdapterPosition(1);
    second.binding.historyItem.getChildAt(0).findViewById(R.id.account_recycle_account_button).performClick();

    // Two taps give two events in tap order: 小号乙 of game 1001 (uin 10012), then 小号丙 of 1003. The
    // id is the game id as a string, and the account travels as serialized GameAccount bytes.
    assertEquals(2, events.size());
    assertEquals(10012, GameAccount.parseFrom(events.get(0).getGameAccountData()).getUin());
    assertEquals("1001", events.get(0).getId());
    assertEquals("剑侠情缘", events.get(0).getName());
    assertEquals("小号丙", GameAccount.parseFrom(events.get(1).getGameAccountData()).getAccountName());
    assertEquals("魔域传说", events.get(1).getName());
  }

  @Test
  public void aReusedHolderShowsOnlyTheNewGamesAccounts() {
    List<DetailItem> items = new ArrayList<>();
    items.add(game(1001, "剑侠情缘", "小号甲", "小号乙", "小号丁"));
    // The first binding shows one row for each of the three accounts.
    assertEquals(3, show(items, 0).binding.historyItem.getChildCount());
    List<DetailItem> next = new ArrayList<>();
    next.add(game(1005, "疾风战机", "战机号"));
    // Showing a one-game list at position 0 may rebind the same holder. Its account container must
    // then hold only the new account, with none of the three earlier rows left over.
    AccountRecycleHolder holder = show(next, 0);
    assertEquals(1, holder.binding.historyItem.getChildCount());
    assertEquals("战机号", text(holder.binding.historyItem.getChildAt(0), R.id.account_recycle_account_name));
  }
}
