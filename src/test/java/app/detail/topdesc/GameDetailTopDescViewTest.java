/*
 * Checks GameDetailTopDescView.setSoftData. The title shows the app name, and the category line
 * joins the first non-empty category and the first tag with " · ". APK games also get the version
 * and package size on that line. Only for APK games is the line enabled, and a tap posts an
 * ActionEvent of type 2 on the default EventBus. The test collects it through its own @Subscribe
 * method, registered in setUp and unregistered in tearDown.
 */
package app.detail.topdesc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.proto.GameCategoryBean;
import app.proto.GameTagBean;
import app.proto.V2GameInfoBean;
import app.proto.model.FileInfo;
import app.recycle.event.ActionEvent;
import core.proto.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class GameDetailTopDescViewTest {
  private final List<ActionEvent> events = new ArrayList<>();
  private GameDetailTopDescView view;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    view = new GameDetailTopDescView(activity);
    activity.setContentView(view);
    EventBus.getDefault().register(this);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onAction(ActionEvent event) {
    events.add(event);
  }

  private static V2GameInfoBean game(boolean apk) {
    // 373,712,486 bytes is 373,712,486 / 1,048,576 = 356.39... MiB, which shows on the line as
    // 356.4M.
    AppInfo app = AppInfo.newBuilder()
        .setAppName("剑侠情缘")
        .setVersionName("1.2.0")
        .setPackageFile(FileInfo.newBuilder().setSize(373_712_486L))
        .build();
    // The first category is empty, so the line must skip it and use the second one.
    return new V2GameInfoBean(app,
        Arrays.asList(new GameCategoryBean(""), new GameCategoryBean("角色扮演"), new GameCategoryBean("动作冒险")),
        Arrays.asList(new GameTagBean("武侠"), new GameTagBean("仙侠")),
        Collections.emptyList(), "", apk);
  }

  private String categoryLine() {
    // Pre-draw listeners run before the line is read, because the test expects the line to be set
    // by then.
    view.getBinding().gameDetailTopDescTitle.getViewTreeObserver().dispatchOnPreDraw();
    return view.getBinding().gameDetailTopDescApkCategory.getText().toString();
  }

  @Test
  public void apkGameLineJoinsFirstCategorySubjectAndPackageInfo() {
    view.setSoftData(game(true));
    assertEquals("剑侠情缘", view.getBinding().gameDetailTopDescTitle.getText().toString());
    assertEquals("角色扮演 · 武侠 · v1.2.0 · 356.4M", categoryLine());
    assertTrue(view.getBinding().gameDetailTopDescApkCategory.isEnabled());

    view.getBinding().gameDetailTopDescApkCategory.performClick();
    assertEquals(1, events.size());
    assertEquals(2, events.get(0).getType());
  }

  @Test
  public void otherGamesHaveNoPackageInfoAndNoClick() {
    // With apk false, the version and size are left off and the line is disabled.
    view.setSoftData(game(false));
    assertEquals("角色扮演 · 武侠", categoryLine());
    // disabled: a tap on the line is not delivered
    assertFalse(view.getBinding().gameDetailTopDescApkCategory.isEnabled());
  }
}
