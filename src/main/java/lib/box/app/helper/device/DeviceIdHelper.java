/*
 * Creates a random UUID the first time an id is asked for and stores it under KEY_DEVICE_ID in the
 * preferences. Afterwards it returns the stored or cached value.
 */
package lib.box.app.helper.device;

import android.content.Context;

import java.util.UUID;

import core.util.common.prefs.PreferenceUtils;

/** This installation's id: made once and kept in the settings. */
public final class DeviceIdHelper {
  private static final String KEY = "KEY_DEVICE_ID";

  private static volatile String deviceId;

  private DeviceIdHelper() {
  }

  public static void init(Context context) {
    getDeviceId();
  }

  public static String getDeviceId() {
    if (deviceId == null) {
      // Double-checked locking on the volatile field lets only one thread read, or create and
      // store, the id.
      synchronized (DeviceIdHelper.class) {
        if (deviceId == null) {
          String id = PreferenceUtils.getString(KEY);
          if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PreferenceUtils.putString(KEY, id);
          }
          deviceId = id;
        }
      }
    }
    return deviceId;
  }
}
