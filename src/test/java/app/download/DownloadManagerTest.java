/*
 * Checks that DownloadManager marks a download as failed once its read times out, and that a new
 * task for the same package can then start. state reads the manager's task for that package. Stall
 * supplies the download URL and is closed by try-with-resources when the test ends.
 */
package app.download;

import static testsupport.StandInServer.await;

import com.shared.app.business.download.task.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.DetailScreens;
import testsupport.DetailScreens.Stall;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
  private static int state() {
    return DownloadManager.getInstance().getTask("com.xx.game.moyu").getState();
  }

  @Test
  public void aDownloadThatTimesOutFailsAndCanBeStartedAgain() throws Exception {
    // Earlier downloads are cleared so getTask returns the task started here.
    DetailScreens.clearDownloads();
    try (Stall stall = new Stall()) {
      DownloadManager.getInstance().start(new DownloadTask("com.xx.game.moyu", stall.url()));
      await(() -> state() == DownloadTask.STATE_DOWNLOADING);
      Thread.sleep(12_000); // the read timeout is 15 s, await gives 10 s more
      await(() -> state() == DownloadTask.STATE_FAILED);
      // A new DownloadTask object for the same package returns the task to downloading.
      DownloadManager.getInstance().start(new DownloadTask("com.xx.game.moyu", stall.url()));
      await(() -> state() == DownloadTask.STATE_DOWNLOADING);
    }
  }
}
