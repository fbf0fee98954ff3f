/*
 * Sends one analytics event, id 1000, with the device id, version name and channel. Each report
 * call sends a new event through the one shared instance.
 */
package app.account;

import app.analytics.Analytics;
import common.app.core.config.AppConfig;
import lib.box.app.helper.device.DeviceIdHelper;

/** Records the app's launch (event 1000) with its device, version and channel. */
public final class LaunchReporter {
  private static final LaunchReporter INSTANCE = new LaunchReporter();

  private LaunchReporter() {
  }

  public static LaunchReporter getInstance() {
    return INSTANCE;
  }

  public void report() {
    Analytics.getInstance().newEvent()
        .put("deviceId", DeviceIdHelper.getDeviceId())
        .put("version", AppConfig.getVersionName())
        .put("channel", AppConfig.getChannel())
        .send(1000);
  }
}
