/*
 * Times how long each activity stays resumed and logs it. All callers share one instance: onResume
 * stamps the activity in its map, and the matching onPause removes that stamp and logs the elapsed
 * time.
 */
package base.stat.page.core.session;

import android.app.Activity;
import android.os.SystemClock;

import java.util.Map;
import java.util.WeakHashMap;

import core.support.util.log.Logger;

/** Page tracking: logs each screen's visits and how long each lasted. */
public final class PageTracker {
  private static final PageTracker INSTANCE = new PageTracker();

  private final Map<Activity, Long> resumedAt = new WeakHashMap<>();

  private PageTracker() {
  }

  public static PageTracker getInstance() {
    return INSTANCE;
  }

  public void onResume(Activity activity) {
    resumedAt.put(activity, SystemClock.elapsedRealtime());
    Logger.info("PageTracker", "enter " + activity.getClass().getSimpleName());
  }

  public void onPause(Activity activity) {
    Long start = resumedAt.remove(activity);
    // A pause with no recorded resume logs 0 ms; resumed at 5000 and paused at 7300 logs 2300 ms.
    long millis = start == null ? 0 : SystemClock.elapsedRealtime() - start;
    Logger.info("PageTracker", "leave " + activity.getClass().getSimpleName() + " after " + millis + " ms");
  }
}
