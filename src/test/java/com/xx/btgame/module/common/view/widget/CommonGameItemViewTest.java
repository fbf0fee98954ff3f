/*
 * Tests CommonGameItemView, a game row bound from GameItemData. The tests cover the name's
 * ellipsis, the tag container that shows either the tags or the short description, and the info
 * row. item builds the data around a GameInfo with the given name, description and tags. layOut
 * runs the queued main-looper work and then a pre-draw pass, and the tag container is read only
 * after that.
 */
package com.xx.btgame.module.common.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.protocol.message.GameTag;
import app.recycle.event.GameItemData;
import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import core.proto.model.ImageInfo;

@RunWith(RobolectricTestRunner.class)
public class CommonGameItemViewTest {
  private CommonGameItemView view;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    view = new CommonGameItemView(activity);
    activity.setContentView(view);
  }

  /**
   * Each tag string becomes a GameTag, so a call without tags gives the game an empty tag list.
   */
  private static GameItemData item(String name, String shortDesc, String... tags) {
    GameInfo.Builder game = GameInfo.newBuilder().setBase(AppInfo.newBuilder()
        .setAppName(name).setShortDesc(shortDesc)
        .setThumbnail(ImageInfo.newBuilder().setUrl("http://127.0.0.1/img/game.png")));
    for (String tag : tags) {
      game.addTags(GameTag.newBuilder().setName(tag));
    }
    GameItemData data = new GameItemData();
    data.setGame(game.build());
    return data;
  }

  /** Lays the row out on the screen and runs the pass before drawing, where the tags go in. */
  private void layOut() {
    // idle runs the tasks posted to the paused main looper. dispatchOnPreDraw then fires the
    // pre-draw listeners, which fill the tag container.
    shadowOf(Looper.getMainLooper()).idle();
    view.getViewTreeObserver().dispatchOnPreDraw();
  }

  /**
   * Reads only direct TextView children and skips every other child, so the child count can exceed
   * the size of this list.
   */
  private static List<String> texts(ViewGroup group) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < group.getChildCount(); i++) {
      if (group.getChildAt(i) instanceof TextView) {
        out.add(((TextView) group.getChildAt(i)).getText().toString());
      }
    }
    return out;
  }

  @Test
  public void nameIsCutUnlessItScrolls() {
    GameItemData data = item("剑侠情缘", "经典武侠");
    view.setData(data);
    assertEquals("剑侠情缘", view.binding.commonWidgetGameItemName.getText().toString());
    assertEquals(TextUtils.TruncateAt.END, view.binding.commonWidgetGameItemName.getEllipsize());

    // Rebinding the same data with scrollName set clears the ellipsis.
    data.setScrollName(true);
    view.setData(data);
    assertNull(view.binding.commonWidgetGameItemName.getEllipsize());
  }

  @Test
  public void tagsShowWhenThereAreSomeElseTheShortDescription() {
    view.setData(item("剑侠情缘", "经典武侠", "武侠", "MMO"));
    layOut();
    assertEquals(List.of("武侠", "MMO"), texts(view.binding.commonWidgetGameTagContainer));

    view.setData(item("仙侠问道", "回合制仙侠"));
    layOut();
    assertEquals(List.of("回合制仙侠"), texts(view.binding.commonWidgetGameTagContainer));

    // With no tags and an empty short description, the container is left with no children at all.
    view.setData(item("无名", ""));
    layOut();
    assertEquals(0, view.binding.commonWidgetGameTagContainer.getChildCount());
  }

  @Test
  public void infoRowShowsTheNonEmptyEntriesAndNoGameChangesNothing() {
    GameItemData data = item("魔域传说", "首充6倍返利", "魔幻");
    data.getInfoList().add("角色扮演");
    data.getInfoList().add("");
    data.getInfoList().add("1.2G");
    view.setData(data);
    assertEquals(List.of("角色扮演", "1.2G"), texts(view.binding.commonWidgetGameItemInfo));
    // The empty entry adds no text, yet there are three children for two texts, so one child is
    // not a TextView.
    assertEquals(3, view.binding.commonWidgetGameItemInfo.getChildCount());

    // Data without a game leaves the previous binding in place: the name is unchanged and the info
    // row is still filled.
    view.setData(new GameItemData());
    assertEquals("魔域传说", view.binding.commonWidgetGameItemName.getText().toString());
    assertTrue(view.binding.commonWidgetGameItemInfo.getChildCount() > 0);
  }
}
