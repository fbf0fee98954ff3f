/*
 * Tests the screenshot strip of GameDetailVideoAndScreenshotHolder. setUp inflates the holder's
 * layout into an activity, wraps it in a holder and keeps its inner RecyclerView. item() builds a
 * GameActivityItem with a given number of screenshots and, if a URL is given, a video. Each test
 * feeds one to setData and checks the item count, the view types, or the LargeViewActivity intent
 * that a tapped picture starts.
 */
package com.xx.btgame.module.game_detail.adapter.holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.flamingo.basic_lib.view.activity.LargeViewActivity;
import com.xx.btgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.activity.list.adapter.item.GameActivityItem;
import app.video.model.VideoModel;
import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import core.proto.model.ImageInfo;

@RunWith(RobolectricTestRunner.class)
public class GameDetailVideoAndScreenshotHolderTest {
  private Activity activity;
  private GameDetailVideoAndScreenshotHolder holder;
  private RecyclerView pictures;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Inflating with the activity as context makes taps start the viewer from an activity.
    View itemView = LayoutInflater.from(activity).inflate(R.layout.holder_game_detail_video_screenshot, null);
    activity.setContentView(itemView);
    holder = new GameDetailVideoAndScreenshotHolder(itemView);
    pictures = itemView.findViewById(R.id.recycler_view);
  }

  private static GameActivityItem item(int screenshots, String videoUrl) {
    AppInfo.Builder app = AppInfo.newBuilder().setAppName("剑侠情缘").setPkgName("com.xx.game.jianxia");
    for (int i = 0; i < screenshots; i++) {
      app.addScreenshots(ImageInfo.newBuilder().setUrl("http://img/shot" + i + ".png"));
    }
    GameActivityItem item = new GameActivityItem();
    item.bindData(GameInfo.newBuilder().setBase(app).build(), null);
    // A null URL means no VideoModel at all; an empty URL still sets one, which the last test
    // uses.
    if (videoUrl != null) {
      item.setVideoModel(new VideoModel(videoUrl, "", null));
    }
    return item;
  }

  /**
   * Width is exact; height is AT_MOST 1920, so the list takes its content height and then lays out
   * its children for getChildAt.
   */
  private void layout() {
    pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    pictures.layout(0, 0, 1080, pictures.getMeasuredHeight());
  }

  @Test
  public void atMostFiveScreenshotsAndATapOpensTheViewerAtIt() {
    holder.setData(item(7, null));
    // Seven screenshots are cut to five items.
    assertEquals(5, pictures.getAdapter().getItemCount());

    layout();
    pictures.getChildAt(1).performClick();
    Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
    assertEquals(LargeViewActivity.class.getName(), opened.getComponent().getClassName());
    List<String> urls = opened.getStringArrayListExtra("KEY_PICTURE_URLS");
    assertEquals(5, urls.size());
    // The viewer gets only the five shown URLs, so the last one is shot4 and not shot6.
    assertEquals("http://img/shot4.png", urls.get(4));
    // The tapped child index, 1, becomes the viewer's start position.
    assertEquals(1, opened.getIntExtra("KEY_PICTURE_POSITION", -1));
    assertEquals(true, opened.getBooleanExtra("KEY_PICTURE_IS_FIT_CENTER", false));
  }

  @Test
  public void aTapInAListMadeOutsideAScreenOpensTheViewerAsANewTask() {
    // Inflating with the application context makes the tap start the viewer from a non-activity
    // context.
    View itemView = LayoutInflater.from(activity.getApplication()).inflate(R.layout.holder_game_detail_video_screenshot, null);
    new GameDetailVideoAndScreenshotHolder(itemView).setData(item(3, null));
    // The list is reassigned so layout() measures this holder's list and not the one from setUp.
    pictures = itemView.findViewById(R.id.recycler_view);
    layout();
    pictures.getChildAt(0).performClick();
    Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context, so
    // the flag is checked by masking it out of the intent's flags.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  @Test
  public void fewerThanThreeScreenshotsShowNone() {
    holder.setData(item(2, null));
    // Two screenshots are below the minimum of three, so the strip shows nothing at all.
    assertEquals(0, pictures.getAdapter().getItemCount());
  }

  @Test
  public void videoTakesTheFirstSlot() {
    holder.setData(item(3, "http://video/trailer.mp4"));
    RecyclerView.Adapter<?> adapter = pictures.getAdapter();
    // A video plus three screenshots gives four items: view type 1 for the video in slot 0, and
    // type 2 for the rest.
    assertEquals(4, adapter.getItemCount());
    assertEquals(1, adapter.getItemViewType(0));
    assertEquals(2, adapter.getItemViewType(1));
    assertEquals(2, adapter.getItemViewType(3));

    holder.setData(item(3, ""));
    // An empty video URL adds no video slot, leaving only the three screenshots.
    assertEquals(3, pictures.getAdapter().getItemCount());
  }
}
