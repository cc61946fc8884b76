/*
 * Reads connection details from system services. Telephony gives carrier and roaming, connectivity
 * gives the connected link type, and Wi-Fi gives DHCP, SSID and MAC. Airplane mode comes from
 * settings. Each method fetches its service from the Context on every call, and the Wi-Fi helpers
 * return null or a default string instead of throwing.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Locale;

public class NetworkInfoUtils {


    /**
     * Filled by getTelephonyInfo; dataState keeps the raw TelephonyManager data-state code.
     */
    public static class TelephonyInfo {
        public String  carrierName = null;
        public boolean roaming = false;
        public int     dataState = 0;
    }

    public static TelephonyInfo getTelephonyInfo(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyInfo telInfo = new TelephonyInfo();

        telInfo.carrierName = tm.getNetworkOperatorName();
        telInfo.roaming = tm.isNetworkRoaming();
        telInfo.dataState = tm.getDataState();

        return telInfo;
    }

    /**
     * Checks mobile, then Wi-Fi, then Bluetooth, so a device connected on both mobile and Wi-Fi
     * reports "MOBILE". The result is "NONE" when there is no connectivity service and "UNKNOWN"
     * when none of the three is connected. buildDeviceReport compares these exact strings.
     */
    static public String getNetworkType(Context context) throws Exception {
        final ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connMgr == null) {
            return "NONE";
        }

        NetworkInfo networkInfo;

        networkInfo = connMgr.getNetworkInfo (ConnectivityManager.TYPE_MOBILE);
        if ( networkInfo != null
                && networkInfo.isConnected()) {
            return "MOBILE";
        }


        networkInfo = connMgr.getNetworkInfo (ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null
                && networkInfo.isConnected()) {
            return "WIFI";
        }

        networkInfo = connMgr.getNetworkInfo (ConnectivityManager.TYPE_BLUETOOTH);
        if (networkInfo != null
                && networkInfo.isConnected()) {
            return "BLUETOOTH";
        }

        return "UNKNOWN";
    }


    /**
     * Returns null when there is no Wi-Fi service or no DHCP information.
     */
    public static DhcpInfo getDhcpInfo(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wm != null) {
            DhcpInfo dhcpInfo = wm.getDhcpInfo();
            if (dhcpInfo != null) {
                return dhcpInfo;
            }
        }


        return null;
    }


    /**
     * Any exception, including a null service or connection info, makes this return null.
     */
    static public String getWifiMacAddress(Context context)
    {
        String wifiMac = null;
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo  = wifi.getConnectionInfo();
            wifiMac = wifiInfo.getMacAddress();
        } catch (Exception e) {
            return null;
        }

        return wifiMac;
    }


    /**
     * Finds the network interface that owns the local host address and formats its hardware
     * address. Any failure, including an interface with no hardware address, keeps the default
     * string.
     */
    static public String getHardwareMacAddress(Context context)
    {
        String wifiMacNone = "00:00:00:00:00:00";
        String wifiMac = wifiMacNone;
        try {

            NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
            byte[] mac = ni.getHardwareAddress();
            String hwMac = "";
            for (int i = 0; i < mac.length; i++) {
                // A colon is added before every byte except the first, and %02X prints a negative
                // byte as its unsigned value. For example, bytes 0x02, 0xAB, 0x10 give "02:AB:10".
                hwMac += String.format(Locale.US, i == 0 ? "%02X" : ":%02X", mac[i]);
            }
            wifiMac = hwMac;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return wifiMac;
    }

    /**
     * Returns the SSID as WifiInfo reports it. It is null when there is no Wi-Fi service or no
     * connection info.
     */
    static public String getWifiSsid(Context context)
    {
        String result = null;
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            if(wi != null) {
                result = wi.getSSID();
            }
        }
        return result;
    }


    static public boolean isAirplaneModeOn(Context context) {
        // Reads the Global key through Settings.System with a default of 0. Only the value 1
        // counts as on.
        return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

}
