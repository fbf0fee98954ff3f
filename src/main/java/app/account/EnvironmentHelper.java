package app.account;

import android.content.Context;

import lib.util.common.NetworkUtils;

/** The network the device is on: 1 none, 2 Wi-Fi, 3 mobile (other networks count as mobile). */
public final class EnvironmentHelper {
  public static final int NETWORK_NONE = 1;
  public static final int NETWORK_WIFI = 2;
  public static final int NETWORK_MOBILE = 3;

  private EnvironmentHelper() {
  }

  public static int getNetworkType(Context context) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return NETWORK_NONE;
    }
    return NetworkUtils.isWifi(context) ? NETWORK_WIFI : NETWORK_MOBILE;
  }
}
