/*
 * Only the instance from getInstance() holds the per-channel-id tally. trackChannel is the only
 * way in, and it bumps the tally and logs under the instance lock.
 */
package lib.app.core.module.pay.manager;

import java.util.HashMap;
import java.util.Map;

import core.support.util.log.Logger;

/** Counts how often each recharge channel is shown, and logs each showing. */
public final class PayStatistics {
  private static final String TAG = "PayStatistics";
  private static final PayStatistics INSTANCE = new PayStatistics();

  private final Map<Integer, Integer> shown = new HashMap<>();

  private PayStatistics() {
  }

  public static PayStatistics getInstance() {
    return INSTANCE;
  }

  public synchronized void trackChannel(int channelId) {
    Integer count = shown.get(channelId);
    // A first showing finds no entry and stores 1; later showings add one, so 3 becomes 4.
    shown.put(channelId, count == null ? 1 : count + 1);
    Logger.info(TAG, "channel " + channelId + " shown");
  }
}
