package com.xx.btgame.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.DetailScreens.launchNext;
import static testsupport.DetailScreens.tap;
import static testsupport.DetailScreens.texts;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.account.UpdateManager;
import server.PlatformServer;
import testsupport.DetailScreens;
import testsupport.StandInServer;

/** The app's self-update (W9): the check at the main screen's start, the dialog, download and install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogActivityTest {
  /**
   * Assigned in setUp for each test; the tests use it to offer or withdraw version 2.
   */
  private PlatformServer server;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
    DetailScreens.forgetFileProviderRoots();
  }

  @After
  public void tearDown() {
    DetailScreens.closeAll();
    // The first check in theNewestVersionOffersNothing... expects no dialog, so an offer must not
    // outlive the test that made it.
    server.withdrawVersion(2);
  }

  private static Intent nextStarted() {
    // Pops the next recorded intent from the application's queue, so each call moves on by one and
    // returns null once the queue is empty.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Checks for an update as the main screen does at its start; the dialog screen it opens. */
  private static UpdateDialogActivity check() {
    Activity main = DetailScreens.host();
    UpdateManager.check(main);
    // Peeks rather than pops: the intent must stay queued so launchNext can take it and check that
    // its class is UpdateDialogActivity.
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    return launchNext(UpdateDialogActivity.class);
  }

  private static View window(UpdateDialogActivity screen) {
    // The update UI lives in the screen's dialog window, not in the activity's content, so lookups
    // start from that window's decor view.
    return screen.dialog.getWindow().getDecorView();
  }

  @Test
  public void anOfferedUpdateDownloadsOnWifiAndGoesToTheInstaller() {
    server.offerVersion(2, "1.1.0", 101, "新增游戏专区", 65536);
    DetailScreens.wifiOn();
    UpdateDialogActivity update = check();
    // The version note passed to offerVersion must appear beside the title and both buttons.
    assertTrue(texts(window(update)).containsAll(List.of("发现新版本", "新增游戏专区", "稍后更新", "立即更新")));

    tap(window(update), "立即更新");
    await(() -> update.downloadFinished);
    // Lets work posted to the main looper after the download run, so the positive button has been
    // relabelled before it is read.
    StandInServer.settle();
    assertEquals("立即安装", update.binding.updateDialogBtnPos.getText().toString());
    // The saved file must be exactly the 65536 bytes the offer declared.
    assertEquals(65536, new File(update.apkPath).length());
    // Nothing is tapped after the download, yet the installer intent is queued, so it is started
    // without a further tap.
    Intent installer = nextStarted();
    assertEquals(Intent.ACTION_VIEW, installer.getAction());
    assertEquals("application/vnd.android.package-archive", installer.getType());
  }

  @Test
  public void theNewestVersionOffersNothingAndALaterUpdateWaitsForWifi() {
    Activity main = DetailScreens.host();
    UpdateManager.check(main);
    // The reply arrives and is handled; with no newer version offered, nothing is started.
    StandInServer.settle();
    assertNull(nextStarted());

    server.offerVersion(2, "1.1.0", 101, "新增游戏专区", 65536);
    // This test never calls wifiOn, so the update tap below runs on a non-Wi-Fi network.
    UpdateDialogActivity update = check();
    tap(window(update), "立即更新");
    // Off Wi-Fi the tap only shows this toast, and downloadFinished stays false.
    assertEquals("当前为非WiFi网络，请注意流量消耗", ShadowToast.getTextOfLatestToast());
    assertFalse(update.downloadFinished);

    tap(window(update), "稍后更新");
    assertTrue(update.isFinishing());
  }

  @Test
  public void aForcedUpdateCannotBePutOffAndAFailedDownloadLeavesTheApp() {
    server.offerVersion(2, "1.1.0", 103, "必须更新", 65536);
    DetailScreens.wifiOn();
    UpdateDialogActivity update = check();
    // The offer made with 103 instead of 101 has no later button to put the update off.
    assertFalse(texts(window(update)).contains("稍后更新"));

    // The offer is withdrawn after the dialog is shown, so the download that the tap starts has
    // nothing to fetch and fails.
    server.withdrawVersion(2);
    tap(window(update), "立即更新");
    await(update::isFinishing);
    Intent home = nextStarted();
    // The failed forced update finishes the screen and sends the user to the home screen, leaving
    // the app.
    assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
  }
}
