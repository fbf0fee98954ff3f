package lib.report;

import android.util.Log;

/**
 * Stands in for the install/launch report SDK (not available): init records the product and
 * device it was given; nothing is sent anywhere.
 */
public final class ReportSdk {
  private static final ReportSdk INSTANCE = new ReportSdk();

  private ReportSdk() {
  }

  public static ReportSdk getInstance() {
    return INSTANCE;
  }

  public void init(int productId, String deviceId) {
    Log.i("ReportSdk", "stand-in: product " + productId + " device " + deviceId + ", nothing reported");
  }
}
