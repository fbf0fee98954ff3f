package com.xx.btgame.module.game_list.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import app.account.Navigator;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameList0PlayActivityTest {
  private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  @After
  public void tearDown() {
    closeAll();
  }

  /** Opens 0元首充 as its banner and quick entrance do (dataType 45). */
  private static GameList0PlayActivity open() {
    Navigator.openGameList0Play(RuntimeEnvironment.getApplication());
    return started(GameList0PlayActivity.class);
  }

  @Test
  public void listsTheTipAndTheGamesToTheLastPage() {
    GameList0PlayActivity activity = open();
    await(() -> texts(activity.binding.topAppsRecyclerView).contains("没有更多了"));
    List<String> rows = texts(activity.binding.topAppsRecyclerView);
    assertEquals(List.of("首充任意金额，充值金额全额返还", "剑侠情缘", "魔域传说", "仙侠问道", "没有更多了"),
        rows.stream().filter(text -> List.of("首充任意金额，充值金额全额返还", "剑侠情缘", "魔域传说", "仙侠问道",
            "三国战记", "没有更多了").contains(text)).collect(Collectors.toList()));
    assertEquals(4, activity.adapter.getData().size());
  }

  @Test
  public void withoutNetworkItSaysSoInsteadOfAList() {
    StandInServer.networkOff();
    GameList0PlayActivity activity = open();
    await(() -> texts(activity.binding.topAppsRecyclerView).contains("网络连接失败，点击重试"));
    assertFalse(texts(activity.binding.topAppsRecyclerView).contains("剑侠情缘"));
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
}
