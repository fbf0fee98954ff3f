/*
 * Checks two pieces of download bookkeeping. Tasks pause when the active network becomes mobile
 * data and go on again when Wi-Fi returns. initModules drops the tasks already known only when a
 * preference flag asks for it. Each test starts with no download tasks and with a Stall whose URL
 * the task downloads from; the Stall is closed after the test.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.shared.app.business.download.task.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;

import app.download.DownloadManager;
import core.util.common.prefs.PreferenceUtils;
import testsupport.DetailScreens;
import testsupport.DetailScreens.Stall;
import testsupport.StandInServer;

/** The download bookkeeping the app sets up at its start (W8). */
@RunWith(RobolectricTestRunner.class)
public class InitManagerDownloadsTest {
  private Stall stall;

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    DetailScreens.clearDownloads();
    stall = new Stall();
  }

  @After
  public void tearDown() throws IOException {
    stall.close();
  }

  /**
   * Reads the current state of the task under key; the awaits poll it until the expected state
   * shows.
   */
  private static int state(String key) {
    return DownloadManager.getInstance().getTask(key).getState();
  }

  @Test
  public void downloadsPauseOnMobileDataAndGoOnBackOnWifi() {
    DetailScreens.wifiOn();
    DownloadManager.getInstance().start(new DownloadTask("com.xx.game.moyu", stall.url()));
    await(() -> state("com.xx.game.moyu") == DownloadTask.STATE_DOWNLOADING);

    // The shadow ConnectivityManager is switched to a connected mobile network, then the
    // connectivity broadcast is sent so the registered receivers see the change.
    shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    await(() -> state("com.xx.game.moyu") == DownloadTask.STATE_PAUSED);

    DetailScreens.wifiOn();
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    await(() -> state("com.xx.game.moyu") == DownloadTask.STATE_DOWNLOADING);
  }

  @Test
  public void theTasksOfAnEarlierInstallAreDroppedAtTheFirstStartOnly() {
    DownloadManager.getInstance().start(new DownloadTask("com.xx.game.moyu", stall.url()));
    // The flag asks initModules to drop the tasks it finds, after which getTask returns null for
    // the key.
    PreferenceUtils.putBoolean("NEED_TO_CLEAN_DOWNLOAD_TASK_WHEN_LAUNCH", true);
    InitManager.INSTANCE.initModules();
    assertNull(DownloadManager.getInstance().getTask("com.xx.game.moyu"));

    // The second initModules runs without the flag being set again, and the task survives, so the
    // first run must have cleared the flag; this is the "first start only" in the test's name.
    DownloadManager.getInstance().start(new DownloadTask("com.xx.game.moyu", stall.url()));
    InitManager.INSTANCE.initModules();
    assertEquals("com.xx.game.moyu", DownloadManager.getInstance().getTask("com.xx.game.moyu").getKey());
  }
}
