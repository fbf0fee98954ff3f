/*
 * Binds MessageItems to a single notification row holder and checks what the row shows. The tests
 * cover the title with its unread dot, the tag and content fields, and the time formatted as
 * HH:mm. They also cover hiding fields when their values are missing. The same holder is bound
 * again inside each test, so setData must reset what the previous item set.
 */
package com.xx.btgame.module.message.view.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.xx.btgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import lib.app.client.module.message.model.MessageItem;
import lib.proto.message.MessageBody;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationMessageHolderTest {
  private MyNotificationMessageHolder holder;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Passing a parent supplies layout params, while attachToRoot false leaves the row unattached
    // for the holder to own.
    View row = LayoutInflater.from(activity).inflate(R.layout.holder_common_message,
        new FrameLayout(activity), false);
    holder = new MyNotificationMessageHolder(row);
  }

  /**
   * Uses the default time zone for both building and formatting, so the shown HH:mm matches the
   * chosen hour and minute. Leftover milliseconds from getInstance are dropped by the integer
   * division.
   */
  private static long seconds(int hour, int minute) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(2024, Calendar.MARCH, 5, hour, minute, 0);
    return calendar.getTimeInMillis() / 1000;
  }

  @Test
  public void anUnreadMessageGetsTheDotAndAReadOneLosesIt() {
    holder.setData(new MessageItem(MessageBody.newBuilder()
        .setTitle("充值到账").setTitleTips("系统").setContent("您充值的 100 平台币已到账")
        .setTime(seconds(9, 5)).setIsRead(false).build()));
    // assertSame requires that the holder's own dot drawable object is set as the title's end
    // drawable.
    assertSame(holder.dotDrawable, holder.binding.messageTitle.getCompoundDrawables()[2]);
    assertEquals("充值到账", holder.binding.messageTitle.getText().toString());
    assertEquals("系统", holder.binding.messageGame.getText().toString());
    assertEquals("您充值的 100 平台币已到账", holder.binding.messageDetail.getText().toString());
    // 9 hours and 5 minutes format as "09:05", with zero padding.
    assertEquals("09:05", holder.binding.messageDate.getText().toString());

    // Rebinding with a read item removes the dot set by the previous bind.
    holder.setData(new MessageItem(MessageBody.newBuilder()
        .setTitle("活动开始").setContent("x").setTime(seconds(21, 40)).setIsRead(true).build()));
    assertNull(holder.binding.messageTitle.getCompoundDrawables()[2]);
    assertEquals("21:40", holder.binding.messageDate.getText().toString());
  }

  @Test
  public void withoutTitleTheTagHidesTooAndEmptyContentIsHidden() {
    // Without a title, both the title and the tag are hidden, even though a tag was given.
    holder.setData(new MessageItem(MessageBody.newBuilder()
        .setTitleTips("系统").setContent("只有内容").setIsRead(true).build()));
    assertEquals(View.GONE, holder.binding.messageTitle.getVisibility());
    assertEquals(View.GONE, holder.binding.messageGame.getVisibility());
    assertEquals(View.VISIBLE, holder.binding.messageDetail.getVisibility());

    // Without content, only the detail view is hidden; the title and the tag show.
    holder.setData(new MessageItem(MessageBody.newBuilder()
        .setTitle("标题").setTitleTips("系统").setIsRead(true).build()));
    assertEquals(View.VISIBLE, holder.binding.messageTitle.getVisibility());
    assertEquals(View.VISIBLE, holder.binding.messageGame.getVisibility());
    assertEquals(View.GONE, holder.binding.messageDetail.getVisibility());
  }
}
