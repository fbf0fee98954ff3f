/*
 * Checks that on the mine tab the view ids account_item and wallet_item open the voucher and gift
 * web pages for a logged-in user. The tests also check that the same tap starts the login screen
 * when nobody is logged in. assertOpens clicks a view and then inspects the next
 * SimpleWebViewActivity: its title, type and URL extras, and the texts it displays. tearDown
 * closes every screen and logs out so the login state does not carry into the next test.
 */
package com.xx.btgame.module.main.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xx.btgame.R;
import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.main.view.activity.XXMainActivity;
import com.xx.btgame.view.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppScreens;
import testsupport.Screens;
import testsupport.StandInServer;

/** P8: the mine tab's voucher and gift counters open the user's web pages, after login. */
@RunWith(RobolectricTestRunner.class)
public class MineVoucherAndGiftPagesTest {
  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  @After
  public void tearDown() {
    Screens.closeAll();
    AppScreens.logout();
  }

  /**
   * WEBVIEW_TYPE defaults to 0 when the extra is absent, so a missing type fails unless 0 is
   * expected. The URL itself is passed as the failure message of the contains check.
   */
  private static void assertOpens(XXMainActivity main, int item, String title, String path, int type) {
    main.findViewById(item).performClick();
    SimpleWebViewActivity page = AppScreens.startNext(SimpleWebViewActivity.class).get();
    Intent intent = page.getIntent();
    assertEquals(title, intent.getStringExtra("webview_title"));
    assertEquals(type, intent.getIntExtra("WEBVIEW_TYPE", 0));
    assertTrue(intent.getStringExtra("webview_url"), intent.getStringExtra("webview_url").contains(path));
    // The page must also show the title itself, wrapped in square brackets, among its visible
    // texts.
    assertTrue(AppScreens.texts(page.getWindow().getDecorView()).contains("[" + title + "]"));
  }

  @Test
  public void vouchersAndGiftsOpenTheirPages() {
    AppScreens.loginInApp("payer01", "pay00001");
    XXMainActivity main = AppScreens.openMainTab("我的");
    // account_item leads to the voucher page with type 1003, and wallet_item leads to the gift
    // page with type 1000.
    assertOpens(main, R.id.account_item, "我的代金券", "/h5/my_voucher", 1003);
    assertOpens(main, R.id.wallet_item, "我的礼包", "/h5/my_gift", 1000);
  }

  @Test
  public void loggedOutTheyOpenTheLoginScreen() {
    // Logs out explicitly so the test does not depend on the state a previous test left behind.
    AppScreens.logout();
    XXMainActivity main = AppScreens.openMainTab("我的");
    main.findViewById(R.id.account_item).performClick();
    // Expects the login screen to be the next activity started, in place of the web page.
    AppScreens.startNext(AccountLoginActivity.class);
  }
}
