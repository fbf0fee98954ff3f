package com.xx.btgame.module.task.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;
import com.xx.btgame.view.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.account.Navigator;
import app.account.UserManager;
import lib.proto.account.LoginInfo;
import lib.proto.model.request.RequestManager;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TryPlayTaskActivityTest {
  private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  @After
  public void tearDown() {
    closeAll();
    logOut();
  }

  /** Opens the tasks as the web page's jumpToTaskList (task type 3) does, over the page. */
  private static TryPlayTaskActivity open() {
    Robolectric.buildActivity(Activity.class).setup();
    Navigator.openTryPlayTask("h5页面");
    TryPlayTaskActivity activity = started(TryPlayTaskActivity.class);
    await(() -> texts(activity.binding.tryPlayCon).contains("没有更多了"));
    return activity;
  }

  @Test
  public void listsTheTasksWithTheUsersProgressAndAnUnfinishedOneOpensItsGame() {
    logIn("player01", "pass0001");
    TryPlayTaskActivity activity = open();
    List<String> rows = texts(activity.binding.tryPlayCon);
    assertEquals(List.of("试玩魔域传说", "魔域传说", "奖励 5 元代金券", "继续试玩", "已玩 4/10 分钟"),
        rows.subList(0, 5));
    assertEquals(List.of("试玩疾风战机", "疾风战机", "奖励 3 元代金券", "已完成", "已玩 5/5 分钟"),
        rows.subList(5, 10));
    assertEquals(List.of("试玩仙侠问道", "仙侠问道", "奖励 8 元代金券", "去试玩", "已玩 0/15 分钟"),
        rows.subList(10, 15));

    TextView done = find(activity.binding.tryPlayCon, "已完成");
    assertFalse(done.isEnabled());
    tap(activity.binding.tryPlayCon, "去试玩");
    assertEquals(GameDetailActivity.class.getName(),
        nextStarted().getComponent().getClassName());

    activity.findViewById(com.xx.btgame.R.id.title_bar_right_img2).performClick();
    Intent rules = nextStarted();
    assertEquals(SimpleWebViewActivity.class.getName(), rules.getComponent().getClassName());
    assertTrue(rules.getStringExtra("webview_url").endsWith("h5/try_play_rule"));
  }

  /** Creates and shows the screen the app started last, which must be of the type. */
  private static <A extends Activity> A started(Class<A> type) {
    Intent intent = nextStarted();
    assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
    ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
    SCREENS.add(screen);
    return screen.get();
  }

  /** Destroys the screens started(..) showed, so that they hear no more events. */
  private static void closeAll() {
    for (ActivityController<? extends Activity> screen : SCREENS) {
      screen.pause().stop().destroy();
    }
    SCREENS.clear();
  }

  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** The texts shown under the view, in order, laid out on a phone's screen. */
  private static List<String> texts(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 2400);
    List<String> texts = new ArrayList<>();
    List<View> views = new ArrayList<>(List.of(view));
    for (int i = 0; i < views.size(); i++) {
      View shown = views.get(i);
      if (shown.getVisibility() != View.VISIBLE) {
        continue;
      }
      if (shown instanceof TextView && ((TextView) shown).getText().length() > 0) {
        texts.add(((TextView) shown).getText().toString());
      }
      if (shown instanceof ViewGroup) {
        for (int j = 0; j < ((ViewGroup) shown).getChildCount(); j++) {
          views.add(i + 1 + j, ((ViewGroup) shown).getChildAt(j));
        }
      }
    }
    return texts;
  }

  /** The first text view shown under the view with the text. */
  private static TextView find(View view, String text) {
    texts(view);
    return textView(view, text);
  }

  private static TextView textView(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      TextView found = textView(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Taps the shown text, or the clickable view holding it. */
  private static void tap(View view, String text) {
    View target = find(view, text);
    assertNotNull(text, target);
    while (!target.isClickable() && target.getParent() instanceof View) {
      target = (View) target.getParent();
    }
    target.performClick();
  }

  /** Logs the user in on the server and in the app, as a login screen does. */
  private static void logIn(String user, String password) {
    StandInServer.loginAs(user, password);
    UserManager.INSTANCE.saveUserInfo(LoginInfo.newBuilder()
        .setLoginKey(RequestManager.getInstance().getToken()).setUserName(user).build());
  }

  /** Ends the app's session, which outlives a test. */
  private static void logOut() {
    if (UserManager.INSTANCE.getUserInfo().isLogined()) {
      UserManager.INSTANCE.logout();
    }
  }
}
