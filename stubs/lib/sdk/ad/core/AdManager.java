package lib.sdk.ad.core;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stands in for the ad attribution service SDK (not available): init records the platform and
 * channel the APK named; no ad network is contacted.
 */
public final class AdManager {
  private static final AdManager INSTANCE = new AdManager();

  private AdManager() {
  }

  public static AdManager getInstance() {
    return INSTANCE;
  }

  public void init(Context context, int platform, JSONObject adInfo, String channel) {
    Log.i("AdManager", "stand-in: ad platform " + platform + " channel " + channel + ", nothing sent");
  }
}
