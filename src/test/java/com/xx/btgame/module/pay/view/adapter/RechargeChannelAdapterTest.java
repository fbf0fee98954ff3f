/*
 * Tests how RechargeChannelAdapter binds channel rows. A channel with an empty name gets a title
 * and icon chosen from its id, while a channel's own name replaces that title. A click reports the
 * channel id to the listener. setUp attaches the adapter to a RecyclerView in an activity. row
 * measures and lays out the list before every lookup, so holders exist for data set after setUp.
 */
package com.xx.btgame.module.pay.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lib.proto.model.RechargeChannel;

@RunWith(RobolectricTestRunner.class)
public class RechargeChannelAdapterTest {
  private RecyclerView list;
  private RechargeChannelAdapter adapter;
  /**
   * Channel ids passed to the adapter's listener, in click order.
   */
  private final List<Integer> clicked = new ArrayList<>();

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    adapter = new RechargeChannelAdapter(activity);
    list.setAdapter(adapter);
    activity.setContentView(list);
  }

  private RechargeChannelAdapter.ChannelViewHolder row(int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    // A 4000px-tall layout leaves room for all five test rows, so each position has a holder.
    list.layout(0, 0, 1080, 4000);
    return (RechargeChannelAdapter.ChannelViewHolder) list.findViewHolderForAdapterPosition(position);
  }

  private static RechargeChannel channel(int id, String name) {
    return RechargeChannel.newBuilder().setId(id).setName(name).build();
  }

  @Test
  public void channelsWithoutANameTakeTheTitleAndIconOfTheirId() {
    List<RechargeChannel> channels = new ArrayList<>();
    // 512, 1024 and 262146 map to WeChat, 2048 to Alipay, and 7 has no match, so it falls back to
    // the default title and icon.
    channels.add(channel(512, ""));
    channels.add(channel(1024, ""));
    channels.add(channel(2048, ""));
    channels.add(channel(262146, ""));
    channels.add(channel(7, ""));
    adapter.setData(channels);
    String[] titles = {"微信支付", "微信支付", "支付宝支付", "微信支付", "在线支付"};
    int[] icons = {R.drawable.ic_pay_wechat, R.drawable.ic_pay_wechat, R.drawable.ic_pay_alipay,
        R.drawable.ic_pay_wechat, R.drawable.ic_pay_default};
    for (int i = 0; i < titles.length; i++) {
      RechargeChannelAdapter.ChannelViewHolder holder = row(i);
      assertEquals("channel " + channels.get(i).getId(), titles[i], holder.binding.title.getText().toString());
      assertEquals("channel " + channels.get(i).getId(), icons[i],
          shadowOf(holder.binding.icon.getDrawable()).getCreatedFromResId());
    }
  }

  @Test
  public void theChannelsOwnNameWinsAndAClickReportsTheChannelId() {
    List<RechargeChannel> channels = new ArrayList<>();
    channels.add(channel(2048, "汇付宝"));
    channels.add(channel(512, "微信"));
    adapter.setData(channels);
    adapter.setListener(clicked::add);
    assertEquals("汇付宝", row(0).binding.title.getText().toString());
    assertEquals("微信", row(1).binding.title.getText().toString());

    // Row 1 is clicked first, so the list holds 512 before 2048: it follows click order, not row
    // order.
    row(1).itemView.performClick();
    row(0).itemView.performClick();
    assertEquals(List.of(512, 2048), clicked);
  }
}
