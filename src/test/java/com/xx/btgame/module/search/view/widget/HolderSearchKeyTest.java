/*
 * Checks HolderSearchKey, which adds one TextView chip per keyword to keyLayout. A tap on a chip
 * posts a SearchKeywordEvent on the default EventBus, and for block types 500001 and 500002 it
 * also logs an entry under the tag "Analytics". The test subscribes itself to the bus to record
 * searched words, and it reads ShadowLog to see the reports. setUp registers the subscriber and
 * then clears the log; tearDown unregisters so the subscriber does not outlive the test.
 */
package com.xx.btgame.module.search.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xx.btgame.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.app.core.module.common.event.SearchKeywordEvent;
import lib.app.core.module.search.model.SearchKeyData;

@RunWith(RobolectricTestRunner.class)
public class HolderSearchKeyTest {
  private final List<String> searched = new ArrayList<>();
  private HolderSearchKey holder;

  /**
   * EventBus requires the subscriber method to be public. With the default posting-thread
   * delivery, the word is recorded before performClick returns.
   */
  @Subscribe
  public void onSearchKeyword(SearchKeywordEvent event) {
    searched.add(event.getKeyword());
  }

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Inflated against a FrameLayout so the root gets layout params, with attachToRoot false so
    // the row stays detached.
    View itemView = LayoutInflater.from(activity).inflate(R.layout.holder_search_key, new FrameLayout(activity), false);
    holder = new HolderSearchKey(itemView);
    EventBus.getDefault().register(this);
    // Cleared after activity setup, so earlier log lines don't count as reports.
    ShadowLog.clear();
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
  }

  private void bind(int type, String... words) {
    SearchKeyData data = new SearchKeyData();
    // Arrays.asList returns a fixed-size list, so the words are copied into a resizable ArrayList.
    data.setKeyList(new ArrayList<>(Arrays.asList(words)));
    data.setType(type);
    holder.setData(data);
  }

  private TextView chip(int index) {
    // Chips are keyLayout's direct children, in the same order as the keywords.
    return (TextView) holder.keyLayout.getChildAt(index);
  }

  private List<String> reports() {
    List<String> out = new ArrayList<>();
    // Each report message looks like "1210 {name=三国}": the event id, then the tapped word.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
      out.add(item.msg);
    }
    return out;
  }

  @Test
  public void tappedHotWordIsSearchedAndReportedAs1210() {
    // Type 500001 is reported with id 1210, 500002 with 1208, and any other type, such as 7, is
    // searched with no report.
    bind(500001, "剑侠", "三国");
    assertEquals(2, holder.keyLayout.getChildCount());
    assertEquals("三国", chip(1).getText().toString());

    chip(1).performClick();
    chip(0).performClick();
    // Events follow the tap order, not the chip order.
    assertEquals(List.of("三国", "剑侠"), searched);
    assertEquals(List.of("1210 {name=三国}", "1210 {name=剑侠}"), reports());
  }

  @Test
  public void tappedHistoryWordIsReportedAs1208() {
    bind(500002, "魔域");
    chip(0).performClick();
    assertEquals(List.of("魔域"), searched);
    assertEquals(List.of("1208 {name=魔域}"), reports());
  }

  @Test
  public void otherBlocksSearchWithoutAReport() {
    bind(7, "消除");
    chip(0).performClick();
    assertEquals(List.of("消除"), searched);
    assertTrue(reports().isEmpty());
  }
}
