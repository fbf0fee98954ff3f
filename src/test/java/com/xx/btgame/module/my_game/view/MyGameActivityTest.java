package com.xx.btgame.module.my_game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;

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
import java.util.stream.Collectors;

import app.account.DebugFlags;
import app.account.Navigator;
import app.account.UserManager;
import lib.proto.account.LoginInfo;
import lib.proto.model.request.RequestManager;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyGameActivityTest {
  private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  @After
  public void tearDown() {
    closeAll();
    logOut();
    DebugFlags.followOnlyMode = false;
  }

  /** Opens 我的游戏 as the mine tab's entrance does, from the home screen. */
  private static MyGameActivity open() {
    Navigator.openMyGame(Robolectric.buildActivity(Activity.class).setup().get());
    return started(MyGameActivity.class);
  }

  private static List<String> shown(MyGameActivity activity) {
    return texts(activity.binding.viewPager);
  }

  @Test
  public void playingListsTheLastPlayedFirstAndFollowedTheFavourites() {
    logIn("player01", "pass0001");
    MyGameActivity activity = open();
    await(() -> shown(activity).contains("没有更多了"));
    List<String> playing = shown(activity);
    assertEquals(List.of("剑侠情缘", "魔域传说", "消除大作战", "没有更多了"),
        playing.stream().filter(text -> !text.startsWith("最近在玩")).collect(Collectors.toList()));
    assertTrue(playing.get(1), playing.get(1).matches("最近在玩：\\d\\d:\\d\\d"));

    tap(activity.binding.viewPager, "魔域传说");
    assertEquals(GameDetailActivity.class.getName(),
        nextStarted().getComponent().getClassName());

    tap(activity.binding.getRoot(), "已关注");
    await(() -> shown(activity).contains("疾风战机"));
    List<String> followed = shown(activity);
    assertEquals(List.of("剑侠情缘", "魔域传说", "疾风战机"),
        List.of(followed.get(0), followed.get(followed.indexOf("魔域传说")),
            followed.get(followed.indexOf("疾风战机"))));
  }

  @Test
  public void loggedOutItAsksForALoginAndAUserWithoutGamesSeesTheEmptyText() {
    Navigator.openMyGame(Robolectric.buildActivity(Activity.class).setup().get());
    assertEquals(AccountLoginActivity.class.getName(),
        nextStarted().getComponent().getClassName());

    logIn("player02", "pass0002");
    MyGameActivity activity = open();
    await(() -> shown(activity).contains("还没有在玩的游戏"));
  }

  @Test
  public void followOnlyModeShowsJustTheFollowedGames() {
    DebugFlags.followOnlyMode = true;
    logIn("player01", "pass0001");
    MyGameActivity activity = open();
    await(() -> shown(activity).contains("疾风战机"));
    assertEquals(View.GONE, activity.binding.tabIndicator.getVisibility());
    assertTrue(texts(activity.binding.titleBar).contains("关注游戏"));
    assertTrue(!shown(activity).contains("消除大作战"));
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
