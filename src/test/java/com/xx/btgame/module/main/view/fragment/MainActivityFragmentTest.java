/*
 * Tests the welfare tab through the real main activity that HomeTabs opens. Each test switches to
 * the 福利中心 tab, waits until its WebView has been asked to load a URL, and reads that URL from
 * Robolectric's WebView shadow. The tests check that the login key is added once the user is
 * logged in, that the back icon loads the same URL again, and how the page's JS bridge answers a
 * picked file that is not a picture. Closing and logging out after every test matters because the
 * session is kept across tests.
 */
package com.xx.btgame.module.main.view.fragment;

import static com.xx.btgame.module.main.view.fragment.HomeTabs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.xx.btgame.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lib.web.BaseJsBridge;

import app.account.UserManager;
import testsupport.StandInServer;

/** The welfare tab (福利中心): the welfare centre's web page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityFragmentTest {
  private HomeTabs home;

  @After
  public void tearDown() {
    home.close();
    // Runs after the screen is closed; without it the next test would start logged in.
    HomeTabs.logout();
  }

  private View page() {
    MainActivityFragment tab = home.tab("福利中心");
    WebView web = tab.requireView().findViewById(R.id.web_view);
    // Loading is asynchronous, so the page is only returned once some URL has been requested.
    until(() -> shadowOf(web).getLastLoadedUrl() != null);
    return tab.requireView();
  }

  private static String loaded(View page) {
    // The shadow reports the last URL passed to loadUrl, not whatever the page navigated to
    // afterwards.
    return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
  }

  @Test
  public void loggedInThePageGetsTheSessionAndTheBackIconLoadsItAgain() throws Exception {
    StandInServer.use();
    // the tab's page is made when the home starts, before the login
    home = HomeTabs.open();
    HomeTabs.login("player01", "pass0001");
    View page = page();
    String url = loaded(page);
    // Logged in, the URL gets a query string after the welfare path.
    assertTrue(url, url.startsWith(StandInServer.url() + "/h5/welfare?"));
    assertTrue(url, url.contains(UserManager.INSTANCE.getUserInfo().getLoginKey()));

    ((WebView) page.findViewById(R.id.web_view)).loadUrl("about:blank");
    page.findViewById(R.id.back_iv).performClick();
    assertEquals(url, loaded(page));
  }

  @Test
  public void aPickedFileThatIsNoPictureStillAnswersThePage() throws Exception {
    home = HomeTabs.open();
    ShadowWebView web = shadowOf((WebView) page().findViewById(R.id.web_view));
    shadowOf(home.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ((BaseJsBridge) web.getJavascriptInterface("AppJsBridge")).invoke("authorize", "{\"maxCount\":1}", "onPicked");
    // The bridge call is answered by starting a picker screen; the test waits for that start
    // before it delivers a result.
    until(() -> shadowOf(home.activity).peekNextStartedActivity() != null);
    File notAPicture = File.createTempFile("note", ".txt");
    Files.writeString(notAPicture.toPath(), "not a picture");
    // The result lists the picked files under photoPathListExtraKey; here there is one text file.
    Intent picked = new Intent().putStringArrayListExtra("photoPathListExtraKey", new ArrayList<>(List.of(notAPicture.getPath())));
    // Delivers RESULT_OK against the intent that was started, as if the user had picked the file.
    shadowOf(home.activity).receiveResult(shadowOf(home.activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
    until(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("onPicked("));
    // The callback still runs, with result 0 and an empty path list, because the text file is left
    // out.
    assertEquals("onPicked({\"result\":0,\"paths\":[]})", web.getLastEvaluatedJavascript());
  }

  @Test
  public void loggedOutThePageHasNoLoginParametersUntilALogin() throws Exception {
    home = HomeTabs.open();
    View page = page();
    // Logged out, the URL is the bare welfare path with no query at all.
    assertEquals(StandInServer.url() + "/h5/welfare", loaded(page));

    HomeTabs.login("player01", "pass0001");
    // The open page reloads with the login key after the login, without the tab being tapped
    // again.
    until(() -> loaded(page).contains(UserManager.INSTANCE.getUserInfo().getLoginKey()));
  }
}
