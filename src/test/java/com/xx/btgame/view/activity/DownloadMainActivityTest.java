/*
 * Tests DownloadMainActivity's download and update tabs, using tasks started from a game's detail
 * page or directly through PackageUtils.startDownload. setUp uses DetailScreens to clear
 * downloads, turn on wifi and grant permissions, so each test starts with no tasks. Tasks are
 * looked up in the DownloadManager singleton by the package name MOYU. tearDown closes the screens
 * first, then closes the Stall if a test made one.
 */
package com.xx.btgame.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.DetailScreens.findType;
import static testsupport.DetailScreens.launchNext;
import static testsupport.DetailScreens.openDetail;
import static testsupport.DetailScreens.page;
import static testsupport.DetailScreens.tap;
import static testsupport.DetailScreens.texts;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.shared.app.business.download.task.DownloadTask;
import com.xx.btgame.R;
import com.xx.btgame.model.DownloadInfo;
import com.xx.btgame.view.adapter.DownloadViewHolder;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;
import com.xx.btgame.view.fragment.DownloadManagerFragment;
import com.xx.btgame.view.fragment.UpdateManagerFragment;
import com.xx.btgame.view.widget.download.DownloadProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import app.account.Navigator;
import app.download.DownloadManager;
import app.proto.model.FileInfo;
import base.app.main.helper.game.request.InstallRequest;
import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import core.support.util.PackageUtils;
import testsupport.DetailScreens;
import testsupport.DetailScreens.Stall;
import testsupport.StandInServer;

/** The download manager (下载管理 / 更新管理), reached from a game's detail page or Navigator. */
@RunWith(RobolectricTestRunner.class)
public class DownloadMainActivityTest {
  private static final String MOYU = "com.xx.game.moyu";
  /**
   * Set only by startStalledDownload; stays null in tests that download normally.
   */
  private Stall stall;

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    DetailScreens.clearDownloads();
    DetailScreens.wifiOn();
    DetailScreens.grantDownloadPermissions();
  }

  @After
  public void tearDown() throws IOException {
    DetailScreens.closeAll();
    if (stall != null) {
      stall.close();
    }
  }

  private static DownloadMainActivity openManager(int tab) {
    Activity from = DetailScreens.host();
    // The tab index picks the starting tab: 0 for downloads, 1 for updates.
    Navigator.openDownloadMain(from, tab, "游戏详情");
    return launchNext(DownloadMainActivity.class);
  }

  @Test
  public void theManagerListsTheDownloadsOfTheDetailPageAndDeletesOne() {
    GameDetailActivity detail = openDetail(1003);
    tap(detail.binding.layoutBottom, "下载(128K)");
    // The detail page's button label includes the package size. The test waits until the task
    // reaches the completed state.
    await(() -> DownloadManager.getInstance().getTask(MOYU).getState() == DownloadTask.STATE_COMPLETED);
    // The detail page's second title-bar icon opens the manager.
    detail.binding.titleBar.findViewById(R.id.title_bar_right_img2).performClick();
    DownloadMainActivity manager = launchNext(DownloadMainActivity.class);

    View downloads = page(manager, DownloadManagerFragment.class);
    await(() -> texts(downloads).contains("魔域传说"));
    assertTrue(texts(downloads).containsAll(List.of("魔域传说", "128K", "更新")));
    assertTrue(texts(manager.binding.getRoot()).containsAll(List.of("下载管理", "更新")));

    downloads.findViewById(R.id.right_icon).performClick();
    StandInServer.settle();
    // After deletion, getTask returns null and the row disappears from the list.
    assertNull(DownloadManager.getInstance().getTask(MOYU));
    assertFalse(texts(downloads).contains("魔域传说"));
  }

  @Test
  public void stopAllPausesTheRunningDownloadsAndStartAllFetchesThemAgain() throws IOException {
    startStalledDownload();
    DownloadMainActivity manager = openManager(0);
    View downloads = page(manager, DownloadManagerFragment.class);
    // A stalled task keeps running, so the header counts 1 and the row shows "下载中".
    await(() -> texts(downloads).containsAll(List.of("正在下载(1)", "全部暂停", "下载中")));

    tap(downloads, "全部暂停");
    // Pausing takes effect at once, so the state is checked without waiting. The texts update
    // later, so those are awaited.
    assertEquals(DownloadTask.STATE_PAUSED, DownloadManager.getInstance().getTask(MOYU).getState());
    await(() -> texts(downloads).containsAll(List.of("全部开始", "继续")));

    tap(downloads, "全部开始");
    await(() -> texts(downloads).containsAll(List.of("全部暂停", "下载中")));
  }

  @Test
  public void aRowWhoseStoredGameIsUnreadableDeletesItsOwnTaskNotThePreviousRowsOne() throws IOException {
    // The same holder is bound to a real task and then to a row whose one-byte stored data can't
    // be read. The delete click must act only on the second binding's task.
    GameInfo game = startStalledDownload();
    DownloadViewHolder row = new DownloadViewHolder(
        LayoutInflater.from(DetailScreens.host()).inflate(R.layout.download_man_item, null));
    row.setData(new DownloadViewHolder.DownloadData(DownloadInfo.buildTempSoftInfo(game), false));
    DownloadInfo broken = new DownloadInfo();
    broken.mTaskId = "com.xx.game.broken";
    broken.mSoftData = new byte[] {(byte) 0xFF};
    row.setData(new DownloadViewHolder.DownloadData(broken, false));
    row.itemView.findViewById(R.id.right_icon).performClick();
    StandInServer.settle();
    // MOYU's task survives, so the click did not reach the first binding's task.
    assertNotNull(DownloadManager.getInstance().getTask(MOYU));
  }

  @Test
  public void theUpdateTabListsInstalledGamesThatHaveANewerVersion() {
    // jianxia is installed at 2.0.0 and the list offers v2.3.0; moyu at 1.8.2 is not offered.
    DetailScreens.install("com.xx.game.jianxia", "2.0.0");
    DetailScreens.install("com.xx.game.moyu", "1.8.2");
    DownloadMainActivity manager = openManager(1);

    // The update tab's title carries the count: "更新(1)".
    await(() -> manager.binding.downloadIndicator.getSlidingTabLayout().getTitleView(1).getText().toString()
        .equals("更新(1)"));
    View updates = page(manager, UpdateManagerFragment.class);
    await(() -> texts(updates).contains("剑侠情缘"));
    assertTrue(texts(updates).contains("v2.3.0"));
    assertFalse(texts(updates).contains("魔域传说"));
    DownloadProgressBar row = findType(updates, DownloadProgressBar.class);
    // The update row's action button reads "打开".
    assertEquals("打开", row.binding.downloadAction.getText().toString());
  }

  /** Starts the download of 魔域传说 from a server that never finishes sending it. */
  private GameInfo startStalledDownload() throws IOException {
    stall = new Stall();
    GameInfo game = GameInfo.newBuilder().setBase(AppInfo.newBuilder().setId(1003).setAppName("魔域传说")
        .setPkgName(MOYU).setPackageFile(FileInfo.newBuilder().setUrl(stall.url()).setSize(100000))).build();
    PackageUtils.startDownload(new InstallRequest.Builder(game).build());
    return game;
  }
}
