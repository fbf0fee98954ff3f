/*
 * Answers whether the device has a connected active network, and of which kind. Every check goes
 * through activeNetwork, which turns a null context or a missing service into null, and each check
 * reads null as false.
 */
package lib.util.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state, from ConnectivityManager. */
public final class NetworkUtils {
  private NetworkUtils() {
  }

  /**
   * A null result stands for no active network, and every caller treats it as not connected.
   */
  private static NetworkInfo activeNetwork(Context context) {
    if (context == null) {
      return null;
    }
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return manager == null ? null : manager.getActiveNetworkInfo();
  }

  public static boolean isNetworkAvailable(Context context) {
    NetworkInfo info = activeNetwork(context);
    return info != null && info.isConnected();
  }

  public static boolean isNetworkConnected(Context context) {
    // Gives exactly the same answer as isNetworkAvailable.
    return isNetworkAvailable(context);
  }

  public static boolean isWifi(Context context) {
    NetworkInfo info = activeNetwork(context);
    // A connected network of any other type, such as ethernet, is neither wifi nor mobile, so both
    // type checks return false for it.
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  public static boolean isMobileNetwork(Context context) {
    NetworkInfo info = activeNetwork(context);
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
  }
}
