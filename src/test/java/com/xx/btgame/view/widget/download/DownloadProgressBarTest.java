package com.xx.btgame.view.widget.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.DetailScreens.findType;
import static testsupport.DetailScreens.launchNext;
import static testsupport.DetailScreens.openDetail;
import static testsupport.DetailScreens.tap;
import static testsupport.DetailScreens.texts;
import static testsupport.StandInServer.await;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.shared.app.business.download.task.DownloadTask;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;
import com.xx.btgame.view.activity.DialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.account.ConfigLoader;
import app.account.InitManager;
import app.download.DownloadManager;
import base.app.main.service.common.RemoteConfig;
import server.PlatformServer;
import testsupport.DetailScreens;
import testsupport.DetailScreens.Stall;
import testsupport.StandInServer;

/** The download button of the detail bar, against the stand-in server's packages. */
@RunWith(RobolectricTestRunner.class)
public class DownloadProgressBarTest {
  /**
   * The package key of detail 1003's game; its download task is stored under this key.
   */
  private static final String MOYU = "com.xx.game.moyu";
  private PlatformServer server;
  /**
   * Every Stall a test makes is kept here so tearDown can close it, ending the downloads it holds
   * open.
   */
  private final List<Stall> stalls = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
    // Each test starts with no tasks, on Wi-Fi and with the download permissions granted. The
    // mobile-data and permission tests override these defaults.
    DetailScreens.clearDownloads();
    DetailScreens.forgetFileProviderRoots();
    DetailScreens.wifiOn();
    DetailScreens.grantDownloadPermissions();
  }

  @After
  public void tearDown() throws IOException {
    DetailScreens.closeAll();
    for (Stall stall : stalls) {
      stall.close();
    }
  }

  private Stall stall() throws IOException {
    Stall stall = new Stall();
    stalls.add(stall);
    return stall;
  }

  private static DownloadProgressBar bar(GameDetailActivity detail) {
    return findType(detail.binding.layoutBottom, DownloadProgressBar.class);
  }

  private static String label(DownloadProgressBar bar) {
    return bar.binding.downloadAction.getText().toString();
  }

  private static DownloadTask task(String key) {
    // Returns null when no task exists under the key, which the assertNull checks rely on.
    return DownloadManager.getInstance().getTask(key);
  }

  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Taps a button of the dialog a DialogActivity shows (the app's confirm dialogs). */
  private static void answerDialog(String button) {
    // The app's confirm dialogs are shown by a DialogActivity that it only asks to start, so it is
    // launched here first and its dialog is then the latest one.
    launchNext(DialogActivity.class);
    Dialog dialog = ShadowDialog.getLatestDialog();
    tap(dialog.getWindow().getDecorView(), button);
  }

  @Test
  public void aTapDownloadsThePackageAndTheDownloadInstalls() {
    GameDetailActivity detail = openDetail(1003);
    DownloadProgressBar bar = bar(detail);
    // The label shows the package size: 131072 bytes / 1024 = 128K.
    assertEquals("下载(128K)", label(bar));

    tap(bar, "下载(128K)");
    // The task exists only once the tap has started it, so null is checked before its state.
    await(() -> task(MOYU) != null && task(MOYU).getState() == DownloadTask.STATE_COMPLETED);
    // A finished download of a game that is not installed is labelled 更新.
    await(() -> label(bar).equals("更新"));
    assertEquals(131072, new File(task(MOYU).getSavePath()).length());

    tap(bar, "更新");
    Intent installer = nextStarted();
    assertEquals(Intent.ACTION_VIEW, installer.getAction());
    assertEquals("application/vnd.android.package-archive", installer.getType());
    // Starting the installer already turns the label to 打开.
    assertEquals("打开", label(bar));

    // the installer finished: the package broadcast reaches the button
    DetailScreens.install(MOYU, "1.8.2");
    // The state value matches the one anInstalledGameShowsOpen... asserts for a game that was
    // installed before the screen opened.
    assertEquals("打开", label(bar));
    assertEquals(1002, bar.getState());
  }

  @Test
  public void onMobileDataTheDownloadWaitsForAConfirmAndSpeedIsChosenInASheet() {
    // Makes the active network mobile data, so the download needs a confirm.
    shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
            android.net.NetworkInfo.State.CONNECTED));
    GameDetailActivity detail = openDetail(1001);
    DownloadProgressBar bar = bar(detail);

    tap(bar, "下载(192K)");
    // Picking 极速下载 in the speed sheet starts no task yet; the task waits for the data-use confirm.
    tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "极速下载");
    assertNull(task("com.xx.game.jianxia"));
    answerDialog("继续下载");
    await(() -> task("com.xx.game.jianxia") != null);
    // The speed choice shows up as a ?speed suffix on the package URL.
    assertTrue(task("com.xx.game.jianxia").getUrl().endsWith("package/1001?speed"));
  }

  @Test
  public void aWaitingOrRunningDownloadPausesOnTapAndGoesOnFromTheStart() throws IOException {
    GameDetailActivity detail = openDetail(1003);
    DownloadProgressBar bar = bar(detail);
    // two stalled downloads take both slots, so the game's download waits
    Stall stall = stall();
    DownloadManager.getInstance().start(new DownloadTask("stalled.one", stall.url()));
    DownloadManager.getInstance().start(new DownloadTask("stalled.two", stall.url()));
    DownloadManager.getInstance().start(new DownloadTask(MOYU, server.url() + "package/1003"));
    await(() -> label(bar).equals("等待中"));
    // Tapping a waiting download pauses it rather than leaving it queued.
    tap(bar, "等待中");
    assertEquals(DownloadTask.STATE_PAUSED, task(MOYU).getState());
    assertEquals("继续", label(bar));
    // Closing the stall ends both stalled downloads and frees their slots.
    stall.close();

    // Restarted on a fresh stall URL, the task runs but never completes, so the label reaches 下载中.
    DownloadManager.getInstance().start(new DownloadTask(MOYU, stall().url()));
    await(() -> label(bar).equals("下载中"));
    tap(bar, "下载中");
    assertEquals(DownloadTask.STATE_PAUSED, task(MOYU).getState());
    assertEquals("继续", label(bar));

    tap(bar, "继续");
    await(() -> label(bar).equals("更新"));
    // The resumed download reaches 更新 with the task's URL ending in package/1003, not the stall
    // URL it was paused on.
    assertTrue(task(MOYU).getUrl().endsWith("package/1003"));
  }

  @Test
  public void aFailedDownloadOffersARetryThatFetchesThePackage() {
    GameDetailActivity detail = openDetail(1003);
    DownloadProgressBar bar = bar(detail);

    DownloadManager.getInstance().start(new DownloadTask(MOYU, server.url() + "package/999999"));
    await(() -> label(bar).equals("重试") && task(MOYU).getState() == DownloadTask.STATE_FAILED);
    // Settles and reads the label again so a late update cannot have replaced 重试.
    StandInServer.settle();
    assertEquals("重试", label(bar));

    tap(bar, "重试");
    // The retry ends at 更新, so it fetches a working package, not the failed URL.
    await(() -> label(bar).equals("更新"));
  }

  @Test
  public void aDownloadWhosePackageIsGoneAsksToFetchItAgain() {
    GameDetailActivity detail = openDetail(1003);
    DownloadProgressBar bar = bar(detail);
    tap(bar, "下载(128K)");
    await(() -> label(bar).equals("更新"));

    // Deleting the saved file makes the 更新 tap ask to download again instead of starting the
    // installer.
    assertTrue(new File(task(MOYU).getSavePath()).delete());
    tap(bar, "更新");
    answerDialog("重新下载");
    await(() -> task(MOYU).getState() == DownloadTask.STATE_COMPLETED && new File(task(MOYU).getSavePath()).isFile());

    assertTrue(new File(task(MOYU).getSavePath()).delete());
    tap(bar, "更新");
    // Cancelling removes the task, and the label falls back to the download offer.
    answerDialog("取消");
    assertNull(task(MOYU));
    await(() -> label(bar).equals("下载(128K)"));
  }

  @Test
  public void anInstalledGameShowsOpenAndATapStartsIt() throws Exception {
    DetailScreens.install(MOYU, "1.8.2");
    ComponentName game = new ComponentName(MOYU, MOYU + ".MainActivity");
    // Registering a launcher activity for the package gives the 打开 tap a component to resolve.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(game);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(game, launcher);
    DownloadProgressBar bar = bar(openDetail(1003));
    assertEquals("打开", label(bar));
    assertEquals(1002, bar.getState());
    // An installed game needs no download task.
    assertFalse(DownloadManager.getInstance().getTasks().stream().anyMatch(t -> t.getKey().equals(MOYU)));

    tap(bar, "打开");
    assertEquals(game, nextStarted().getComponent());
    assertEquals("打开", label(bar));
  }

  @Test
  public void withoutPermissionsAGuideAsksOnceADayAndTheDownloadTipShowsOnce() {
    // Denying both permissions makes the first download tap show the permission guide.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
        "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
    ConfigLoader.getInstance().load();
    // Waits until the loaded remote config has a non-empty download tip before the screen opens.
    await(() -> !RemoteConfig.Companion.getInstance().getDownloadTip().isEmpty());
    InitManager.INSTANCE.setEnabled(true);
    DownloadProgressBar bar = bar(openDetail(1003));

    tap(bar, "下载(128K)");
    Dialog guide = ShadowDialog.getLatestDialog();
    assertTrue(texts(guide.getWindow().getDecorView()).contains("权限申请"));
    // Declining the guide still shows the download tip, and the download goes ahead.
    tap(guide.getWindow().getDecorView(), "暂不");
    Dialog tip = ShadowDialog.getLatestDialog();
    assertTrue(tip instanceof DownLoadBottomTipPopUp && tip.isShowing());
    await(() -> label(bar).equals("更新"));

    DownloadManager.getInstance().removeTask(MOYU);
    await(() -> label(bar).equals("下载(128K)"));
    tap(bar, "下载(128K)");
    await(() -> task(MOYU) != null);
    // The second download shows no new dialog: the latest is still the tip shown the first time.
    assertSame(tip, ShadowDialog.getLatestDialog());
  }
}
