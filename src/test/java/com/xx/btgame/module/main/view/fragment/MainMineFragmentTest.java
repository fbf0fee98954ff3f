/*
 * Tests the mine tab through the real main activity. It checks the header's login hint and stats
 * before and after a login, the 99+ coupon cap and the reset on logout. It also checks which
 * screen each entrance, banner and VIP label opens, which entrances ask for a login, and what the
 * debug flag hides. setUp opens the home screen for every test; tearDown closes the started
 * screens and the home, logs out and clears the static debug flag, so the next test starts logged
 * out with the default layout.
 */
package com.xx.btgame.module.main.view.fragment;

import static com.xx.btgame.module.main.view.fragment.HomeTabs.texts;
import static com.xx.btgame.module.main.view.fragment.HomeTabs.untilEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.module.account.view.activity.AccountLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.account.DebugFlags;
import app.mine.widget.MineVipLabelView;
import testsupport.Screens;

/** The mine tab (我的): the user's header and stats, its banners and function entrances. */
@RunWith(RobolectricTestRunner.class)
public class MainMineFragmentTest {
  private HomeTabs home;

  @Before
  public void setUp() throws Exception {
    home = HomeTabs.open();
  }

  @After
  public void tearDown() {
    Screens.closeAll();
    home.close();
    HomeTabs.logout();
    // The flag is static, so leaving it set would change every later home screen.
    DebugFlags.enabled = false;
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** The number an info item (coupons, coins, balance) shows. */
  private static String stat(MainMineFragment mine, int item) {
    return text(mine.binding.userLayout.findViewById(item), R.id.price_text);
  }

  /** The screen the tap started: its class, and the page for a web screen. */
  private static String opened() {
    // getNextStartedActivity removes the intent it returns, so each call reads the start that the
    // latest tap caused.
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    String screen = intent.getComponent().getShortClassName();
    // Keeps only the part after the last dot, e.g. ".module.x.SettingActivity" becomes
    // "SettingActivity".
    screen = screen.substring(screen.lastIndexOf('.') + 1);
    String url = intent.getStringExtra("webview_url");
    // Web screens add their URL from "/h5/" on, e.g. ".../h5/vip" gives "SimpleWebViewActivity
    // /h5/vip"; a URL without "/h5/" makes substring throw.
    return url == null ? screen : screen + " " + url.substring(url.indexOf("/h5/"));
  }

  @Test
  public void headerShowsTheLoginHintLoggedOutAndTheUsersStatsOnceLoggedIn() {
    MainMineFragment mine = home.tab("我的");
    assertEquals("点击登录", text(mine.binding.userLayout, R.id.mine_tab_user_info_layout_name_text));
    assertEquals("点击登录", text(mine.binding.getRoot(), R.id.main_mine_top_bar_name_text));
    // Logged out, the coupon count shows 0.
    assertEquals("0", stat(mine, R.id.account_item));

    HomeTabs.login("player01", "pass0001");
    // Stats arrive after the login reply, so the test waits on the wallet value before it checks
    // the rest.
    untilEquals("¥320", () -> stat(mine, R.id.wallet_item));
    assertEquals("3", stat(mine, R.id.account_item));
    assertEquals("¥20.00", stat(mine, R.id.settings_item));
    assertEquals("玩家一号", text(mine.binding.userLayout, R.id.mine_tab_user_info_layout_name_text));
    assertEquals("玩家一号", text(mine.binding.getRoot(), R.id.main_mine_top_bar_name_text));
    // texts collects only visible, non-empty texts, so the VIP label and growth value must be on
    // screen.
    assertTrue(texts(mine.binding.userLayout).containsAll(List.of("VIP4", "成长值 1.28万")));
  }

  @Test
  public void couponsAbove99ShowAs99PlusAndLogoutResetsTheHeader() {
    MainMineFragment mine = home.tab("我的");
    HomeTabs.login("player02", "pass0002");
    // This user's coupon count is above 99, so it shows as "99+".
    untilEquals("99+", () -> stat(mine, R.id.account_item));
    assertEquals("还没设置昵称呢", text(mine.binding.userLayout, R.id.mine_tab_user_info_layout_name_text));

    HomeTabs.logout();
    // logout already runs the looper for 100 ms, so the reset header can be read without waiting.
    assertEquals("点击登录", text(mine.binding.userLayout, R.id.mine_tab_user_info_layout_name_text));
    assertEquals("0", stat(mine, R.id.account_item));
    assertEquals("¥0", stat(mine, R.id.wallet_item));
  }

  @Test
  public void entrancesBannersAndVipLabelOpenTheirScreens() {
    MainMineFragment mine = home.tab("我的");
    // logged in from the tab's own login screen, back on the tab
    mine.binding.userLayout.findViewById(R.id.mine_tab_user_info_layout_name_text).performClick();
    AccountLoginActivity login = Screens.started(AccountLoginActivity.class);
    login.binding.forgotText.performClick();
    login.binding.accountInput.setText("player01");
    login.binding.passwordInput.setText("pass0001");
    // The taps and inputs use this login screen's bindings as they stand; the test then waits on
    // the wallet stat to know the login went through.
    login.binding.hintText.performClick();
    untilEquals("¥320", () -> stat(mine, R.id.wallet_item));
    // A successful login finishes the login screen itself.
    assertTrue(login.isFinishing());
    // Leaving the tab and coming back shows it logged in, which brings up the user-info guide.
    home.tab("推荐");
    home.tab("我的");
    // logged in, the tab first shows its guide to the user info; a tap on it ends it, for good
    View decor = home.activity.getWindow().getDecorView();
    // The guide is an overlay on the window's decor view, found by its tag.
    ViewGroup guide = decor.findViewWithTag("user_info_view_guide");
    guide.getChildAt(0).performClick();
    assertNull(decor.findViewWithTag("user_info_view_guide"));
    home.tab("推荐");
    home.tab("我的");
    // After one dismissal the guide stays gone on later visits.
    assertNull(decor.findViewWithTag("user_info_view_guide"));

    // Nine views, in the order of the expected list below.
    View[] entrances = {mine.binding.firstEntrance, mine.binding.secondEntrance, mine.binding.gameRebateEntrance,
        mine.binding.fourthEntrance, mine.binding.fifthEntrance, mine.binding.seventhEntrance,
        mine.binding.settingsEntrance, mine.binding.mineTabBannerVip, mine.binding.mineTabBannerMonthCard};
    List<String> shown = new ArrayList<>();
    for (View entrance : entrances) {
      // The first visible text, or "" for the two banners, which show none; the click and opened()
      // that follow keep each label next to the screen it opens.
      shown.add(texts(entrance).isEmpty() ? "" : texts(entrance).get(0));
      entrance.performClick();
      shown.add(opened());
    }
    assertEquals(List.of("小号回收", "AccountRecycleActivity", "转游扶持", "SimpleWebViewActivity /h5/transfer",
        "游戏返利", "SimpleWebViewActivity /h5/rebate", "我的点评", "MyCommentActivity",
        "我的收藏", "MyFavoriteActivity", "我的游戏", "MyGameActivity", "设置", "SettingActivity",
        "", "SimpleWebViewActivity /h5/vip", "", "SimpleWebViewActivity /h5/month_card"), shown);

    ViewGroup labels = mine.binding.userLayout.findViewById(R.id.tag_layout);
    ((MineVipLabelView) labels.getChildAt(labels.getChildCount() - 1)).binding.container.performClick();
    assertEquals("SimpleWebViewActivity /h5/vip", opened());
  }

  @Test
  public void loggedOutTheGatedEntrancesAskForLoginAndTheMonthCardOpens() {
    MainMineFragment mine = home.tab("我的");
    // Logged out, this entrance and the VIP banner start the login screen instead of their own.
    mine.binding.fourthEntrance.performClick();
    assertEquals("AccountLoginActivity", opened());
    mine.binding.mineTabBannerVip.performClick();
    assertEquals("AccountLoginActivity", opened());
    mine.binding.mineTabBannerMonthCard.performClick();
    // The month-card banner opens even when logged out.
    assertEquals("SimpleWebViewActivity /h5/month_card", opened());
  }

  @Test
  public void debugFlagHidesRebateAndBannersAndRenamesMyGames() throws Exception {
    // The flag is read while the screen is built, so the home from setUp is closed and then
    // reopened with the flag set.
    home.close();
    DebugFlags.enabled = true;
    home = HomeTabs.open();
    MainMineFragment mine = home.tab("我的");
    assertEquals(View.GONE, mine.binding.gameRebateEntrance.getVisibility());
    assertEquals(View.GONE, mine.binding.mineTabBannerVip.getVisibility());
    assertEquals(View.GONE, mine.binding.mineTabBannerMonthCard.getVisibility());
    // With the flag on, the seventh entrance shows only this text.
    assertEquals(List.of("关注游戏"), texts(mine.binding.seventhEntrance));
  }
}
