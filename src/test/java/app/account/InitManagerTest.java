/*
 * Checks what application start sets up under StandInApplication. It confirms that the network and
 * package receivers are registered and that the home data is fetched from the server
 * StandInServer.use() returns. It also confirms that package broadcasts reach the InstallManager
 * listeners and that the game id, channel and ad platform are read from the ZIP comment of the
 * APK. The channel tests point the application's sourceDir at a temporary APK and restore it
 * afterwards. tearDown sets the game id and channel back to -1 and 0 so later tests find them
 * unset.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.xx.btgame.receiver.NetworkChangeReceiver;
import com.xx.btgame.receiver.PackageInstallReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.config.AppConstants;
import base.app.main.service.install.InstallManager;
import server.PlatformServer;
import testsupport.StandInApplication;
import testsupport.StandInServer;

/** S2, O2, O3: what the Application's start sets up, package tracking and the channel of the APK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class InitManagerTest {
  private Application app;
  private PlatformServer server;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void tearDown() {
    AppConstants.gameId = -1;
    AppConstants.channelId = 0;
  }

  @Test
  public void startRegistersTheReceiversAndTheHomeDataComesFromTheServer() {
    // Registration happened during application start, before the test body ran, so the list is
    // read straight from the shadow application.
    List<Class<?>> receivers = new ArrayList<>();
    for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
      receivers.add(wrapper.getBroadcastReceiver().getClass());
    }
    assertTrue(receivers.contains(NetworkChangeReceiver.class));
    assertTrue(receivers.contains(PackageInstallReceiver.class));

    // The three values are cleared first so the await can only pass once refresh has filled them
    // again from the server.
    InitManager.INSTANCE.setTabConfig(null);
    InitManager.appConfig = null;
    InitManager.INSTANCE.setTopList(null);
    MainDataManager.getInstance().refresh();
    await(() -> InitManager.INSTANCE.getTopList() != null && InitManager.appConfig != null);
    assertEquals("福利中心", InitManager.INSTANCE.getTabConfig().getTabName());
    // The expected tab URL is built on the server's own address.
    assertEquals(server.url() + "/h5/welfare", InitManager.INSTANCE.getTabConfig().getUrl());
    assertEquals(301, InitManager.appConfig.getId());
    assertEquals("送648", InitManager.INSTANCE.getTopList().get(0).getTitle());
  }

  @Test
  public void packageBroadcastsTellTheInstallListeners() {
    List<String> heard = new ArrayList<>();
    // Each event is recorded as the package name and state code, so the expected list also checks
    // the order: 1002 after the install, then 1003 after the removal.
    InstallManager.InstallListener listener = (pkg, state) -> heard.add(pkg + " " + state);
    InstallManager.getInstance().addListener(listener);
    try {
      PackageInfo game = new PackageInfo();
      game.packageName = "com.xx.game.jianxia";
      // The shadow package manager is changed before each broadcast, so it already matches what
      // the broadcast announces when the receiver handles it.
      shadowOf(app.getPackageManager()).installPackage(game);
      app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.xx.game.jianxia")));
      // Idling the main looper delivers the pending broadcast before the next step.
      shadowOf(Looper.getMainLooper()).idle();
      shadowOf(app.getPackageManager()).removePackage("com.xx.game.jianxia");
      app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.xx.game.jianxia")));
      shadowOf(Looper.getMainLooper()).idle();
    } finally {
      // The listener is removed even if a step throws, so the shared InstallManager instance does
      // not keep it for later tests.
      InstallManager.getInstance().removeListener(listener);
    }
    assertEquals(List.of("com.xx.game.jianxia 1002", "com.xx.game.jianxia 1003"), heard);
  }

  /**
   * The ad setup is detected only through its log: an entry under the AdManager tag containing
   * "platform 1 channel 12".
   */
  private static boolean adManagerInitialised() {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager")) {
      if (item.msg.contains("platform 1 channel 12")) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void channelAndGameComeFromTheApkCommentAndStayUnsetWithoutOne() throws Exception {
    // The APK as installed for the test is read first; the assertions expect no game id, no
    // channel and no ad setup from it.
    InitManager.INSTANCE.initGameId(app);
    InitManager.INSTANCE.initAdInfo(app);
    assertEquals(-1, AppConstants.gameId);
    assertEquals(0, AppConstants.channelId);
    assertFalse(adManagerInitialised());

    // a distributor's APK: its ZIP comment names the game, the channel and the ad platform
    initFromApkWithComment("{\"game_id\":1003,\"channel\":\"12\",\"adinfo\":{\"platform\":1}}");
    assertEquals(1003, AppConstants.gameId);
    assertEquals(12, AppConstants.channelId);
    assertTrue(adManagerInitialised());
  }

  @Test
  public void anApkWithAdInfoButNoChannelStillStartsTheAdService() throws Exception {
    // A comment with only adinfo still starts the ad service, and the channel is logged as 0, the
    // unset value.
    initFromApkWithComment("{\"adinfo\":{\"platform\":1}}");
    assertTrue(ShadowLog.getLogsForTag("AdManager").stream().anyMatch(item -> item.msg.contains("platform 1 channel 0")));
  }

  /** Reads the game id and the ad info from an APK whose ZIP comment is the given text. */
  private void initFromApkWithComment(String comment) throws Exception {
    // Builds a minimal ZIP with one empty entry and the given comment; the comment is written when
    // the stream closes at the end of the try block.
    File apk = File.createTempFile("channel", ".apk");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
      zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
      zip.closeEntry();
      zip.setComment(comment);
    }
    // sourceDir is pointed at the temporary file so initGameId and initAdInfo read its comment. It
    // is restored in finally, so the app's own path comes back even if a step throws, and the file
    // is then deleted.
    String installed = app.getApplicationInfo().sourceDir;
    app.getApplicationInfo().sourceDir = apk.getPath();
    try {
      InitManager.INSTANCE.initGameId(app);
      InitManager.INSTANCE.initAdInfo(app);
    } finally {
      app.getApplicationInfo().sourceDir = installed;
      apk.delete();
    }
  }
}
