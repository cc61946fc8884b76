package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.navercorp.nelo2.android.NeloSendMode;

/**
 * The NELO2 client's network checks: whether a log may be sent now under its send mode, and the
 * network facts put into each event (from the log SDK's app.util.NetworkUtils).
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String getIpAddress(Context context) {
        return app.util.NetworkUtils.INSTANCE.getCurrentNetworkIPAddress(context);
    }

    public static String getNetworkType(Context context) {
        return app.util.NetworkUtils.INSTANCE.getCurrentNetwork(context);
    }

    /**
     * Connected at all, and on Wi-Fi when the mode sends only there.
     */
    public static boolean isNetworkAvailable(Context context, NeloSendMode sendMode) {
        if (!app.util.NetworkUtils.INSTANCE.isNetworkConnected(context)) {
            return false;
        }
        return sendMode != NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE || isWifiConnected(context);
    }

    /**
     * Whether stored logs may be sent now: the same rule as a new log.
     */
    public static boolean canSend(Context context, NeloSendMode sendMode) {
        return isNetworkAvailable(context, sendMode);
    }

    @SuppressWarnings("deprecation")
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }
}
