/*
 * Robolectric tests that bind open-server rows through GameOpenServerAdapter into a real
 * RecyclerView, then read back each row's name, time text and time colour. setUp saves the default
 * time zone and replaces it with one in which the local clock reads about noon. It then places a
 * 1080x1920 list in an activity. show installs a fresh adapter on every call and measures and lays
 * out the list by hand, so the rows exist as children that the time and name helpers can index.
 * tearDown puts back the saved zone, so the changed default does not reach other tests.
 */
package com.xx.btgame.module.open.view.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.module.open.view.adapter.GameOpenServerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.network.wire.ServerItem;
import app.network.wire.ServerStatus;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.core.module.open.model.OpenServerInfo;

@RunWith(RobolectricTestRunner.class)
public class OpenServerContentHolderTest {
  /**
   * One hour in milliseconds; 24 * HOUR is one day, used both for the offset arithmetic and for
   * moving a server time a day either way.
   */
  private static final long HOUR = 3_600_000L;
  private TimeZone savedZone;
  private Activity activity;
  private RecyclerView list;

  @Before
  public void setUp() {
    // A zone in which it is now about noon, so two hours either way stay on today.
    savedZone = TimeZone.getDefault();
    // Milliseconds since UTC midnight. The zone offset is 12h minus this, so local time becomes
    // noon: at 03:00 UTC, utcTimeOfDay is 3h and the offset is +9h. The offset stays between -12h
    // and +12h, which fits in an int.
    long utcTimeOfDay = System.currentTimeMillis() % (24 * HOUR);
    TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR - utcTimeOfDay), "noon"));
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
  }

  @After
  public void tearDown() {
    TimeZone.setDefault(savedZone);
  }

  /**
   * Wraps a ServerItem built with only a name, a time and a status type, which are the fields the
   * tests vary.
   */
  private static OpenServerInfo server(String name, long time, int statusType) {
    return new OpenServerInfo(ServerItem.newBuilder().setName(name).setTime(time)
        .setStatus(ServerStatus.newBuilder().setType(statusType)).build());
  }

  /**
   * Nothing draws in a unit test, so the explicit measure and layout are what make
   * LinearLayoutManager create child views; getChildAt(row) then follows data order from the top.
   */
  private void show(OpenServerInfo... servers) {
    GameOpenServerAdapter adapter = new GameOpenServerAdapter();
    List<DetailItem> rows = new ArrayList<>();
    for (OpenServerInfo s : servers) {
      rows.add(s);
    }
    adapter.setNewData(rows);
    list.setAdapter(adapter);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
  }

  private TextView time(int row) {
    return list.getChildAt(row).findViewById(R.id.time_text);
  }

  private TextView name(int row) {
    return list.getChildAt(row).findViewById(R.id.comment_text);
  }

  private int color(int res) {
    return activity.getResources().getColor(res);
  }

  /**
   * Local wall-clock time in the default zone, the noon zone set up above: todayAt(14, 30, 1) is
   * 14:30:00.000 tomorrow.
   */
  private static long todayAt(int hour, int minute, int dayOffset) {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DAY_OF_YEAR, dayOffset);
    c.set(Calendar.HOUR_OF_DAY, hour);
    c.set(Calendar.MINUTE, minute);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTimeInMillis();
  }

  @Test
  public void onlyATimeStillAheadTodayIsBlue() {
    long now = System.currentTimeMillis();
    // Thanks to the noon zone, now ± 2h stays on today's date, while ± 24h lands on tomorrow and
    // yesterday. Only the future time on today should turn blue.
    show(server("新服", now + 2 * HOUR, 2),
        server("已开", now - 2 * HOUR, 2),
        server("明日", now + 24 * HOUR, 2),
        server("昨日", now - 24 * HOUR, 2));

    assertEquals(4, list.getChildCount());
    assertEquals("新服", name(0).getText().toString());
    assertEquals(color(R.color.holo_blue_light), time(0).getCurrentTextColor());
    assertEquals(color(R.color.color_4a), time(1).getCurrentTextColor());
    assertEquals(color(R.color.color_4a), time(2).getCurrentTextColor());
    assertEquals(color(R.color.color_4a), time(3).getCurrentTextColor());
    assertEquals("昨日", name(3).getText().toString());
  }

  @Test
  public void statusTypeOneShowsTheDateOthersTheTime() {
    long tomorrow = todayAt(14, 30, 1);
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(tomorrow);
    // Builds the expected MM-dd text; one is added because Calendar.MONTH counts from zero.
    String date = String.format("%02d-%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));

    show(server("一区", tomorrow, 1),
        server("二区", tomorrow, 2),
        server("三区", todayAt(9, 5, 0), 3));

    // Status type 1 shows the date, while types 2 and 3 show zero-padded HH:mm, so 9:05 reads
    // "09:05".
    assertEquals(date, time(0).getText().toString());
    assertEquals("14:30", time(1).getText().toString());
    assertEquals("09:05", time(2).getText().toString());
  }
}
