/*
 * Classifies the active network with ConnectivityManager through the shared Checker held in
 * instance.
 */
package app.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Which network the device is on. */
public final class NetworkHelper {
    public static final Checker instance = new Checker();

    private NetworkHelper() {
    }

    public static final class Checker {
        public static final int TYPE_NONE = 0;
        public static final int TYPE_MOBILE = 1;
        public static final int TYPE_WIFI = 2;

        /** 0 no network, 1 mobile data, 2 Wi-Fi (or any other non-mobile network). */
        public int getNetworkType(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service is treated the same as having no active network.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return TYPE_NONE;
            }
            // Only TYPE_MOBILE maps to 1; Wi-Fi, Ethernet and every other connected type give 2.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? TYPE_MOBILE : TYPE_WIFI;
        }
    }
}
