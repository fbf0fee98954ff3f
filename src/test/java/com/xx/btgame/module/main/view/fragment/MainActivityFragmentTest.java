package com.xx.btgame.module.main.view.fragment;

import static com.xx.btgame.module.main.view.fragment.HomeTabs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.xx.btgame.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.UserManager;
import testsupport.StandInServer;

/** The welfare tab (福利中心): the welfare centre's web page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityFragmentTest {
  private HomeTabs home;

  @After
  public void tearDown() {
    home.close();
    HomeTabs.logout();
  }

  private View page() {
    MainActivityFragment tab = home.tab("福利中心");
    WebView web = tab.requireView().findViewById(R.id.web_view);
    until(() -> shadowOf(web).getLastLoadedUrl() != null);
    return tab.requireView();
  }

  private static String loaded(View page) {
    return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
  }

  @Test
  public void loggedInThePageGetsTheSessionAndTheBackIconLoadsItAgain() throws Exception {
    StandInServer.use();
    HomeTabs.login("player01", "pass0001");
    home = HomeTabs.open();
    View page = page();
    String url = loaded(page);
    assertTrue(url, url.startsWith(StandInServer.url() + "/h5/welfare?"));
    assertTrue(url, url.contains(UserManager.INSTANCE.getUserInfo().getLoginKey()));

    ((WebView) page.findViewById(R.id.web_view)).loadUrl("about:blank");
    page.findViewById(R.id.back_iv).performClick();
    assertEquals(url, loaded(page));
  }

  @Test
  public void loggedOutThePageHasNoLoginParameters() throws Exception {
    home = HomeTabs.open();
    assertEquals(StandInServer.url() + "/h5/welfare", loaded(page()));
  }
}
