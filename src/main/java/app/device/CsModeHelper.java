/*
 * Gathers customer-support diagnostics. It builds a text report of device, network, storage,
 * traffic and timing state, and puts copies of databases, app files and screenshots into a folder
 * on external storage. Shared state lives in public static fields. buildDeviceReport and isRooted
 * are instance methods reached through getInstance, while the file operations are static.
 * stopCsMode clears the active flag, removes the key files and deletes the whole support folder,
 * including whatever copyLogFiles and captureScreenshot wrote into it.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import co.valmetro.evlera.base.android.util.SecurityUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("NewApi")
public class CsModeHelper
{

    /**
     * Set to false by stopCsMode.
     */
    public static boolean csModeActive = false;
    public static String stateMessage = "";
    public static String lastError = "";
    /**
     * Parent of csLogDir, so deleting it also removes every copied log and screenshot.
     */
    public static File csDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/napp_cs/");
    public static File csLogDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/napp_cs/log/");
    /**
     * Caller-supplied values; buildDeviceReport reads the "WebUA" key from it.
     */
    public static Map<String, String> extraInfo = new HashMap<String, String>();
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static CsModeHelper instance = null;


    /**
     * Copies two trees into csLogDir: the fixed database folder, then the app's external files
     * folder. Each copy has its own try, so a failure in the first still lets the second run.
     * copyRecursively creates csLogDir with a single mkdir, so csDir must already exist; otherwise
     * the file copies throw and the exception is only printed.
     */
    static public void copyLogFiles(Context context)
    {
        File dataDir = new File("/data/data/com.nhn.android.search/databases");
        try {
            FileUtils.copyRecursively(dataDir, csLogDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        File appExtDir = context.getExternalFilesDir(null);
        try {
            FileUtils.copyRecursively(appExtDir, csLogDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Looks for a key file of one fixed name in the storage root and two subfolders. Absent files
     * are skipped, and the result of delete is not checked.
     */
    static public void deleteKeyFiles()
    {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();

        String[] targetFiles = new String[]{
                root + "/",
                root + "/Download/",
                root + "/Naver/"
        };

        for(String s: targetFiles) {
            File file = new File(s, "naverapp.cskey");
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * Shows a Toast, so it must run on a thread with a Looper. deleteRecursively stops at the
     * first entry it cannot delete, and that exception is printed, leaving the rest of csDir in
     * place.
     */
    static  public  void stopCsMode(Context context)
    {
        Toast.makeText(context, "C/S Mode finished ...", Toast.LENGTH_LONG).show();
        csModeActive = false;
        deleteKeyFiles();

        try {
            FileUtils.deleteRecursively(csDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * There is no locking around the null check.
     */
    public static CsModeHelper getInstance()
    {
        if(instance == null) {
            instance = new CsModeHelper();
        }
        return instance;
    }

    // Only String values are written; other values leave the field empty.
    public final void appendField(StringBuilder builder, String name,  Object value)
    {
        builder.append(name);
        builder.append(" : ");
        if(value instanceof String) {
            builder.append((String) value);
        }
        // Every field ends with CRLF, so the report is a list of "Name : value" lines.
        builder.append("\r\n");
    }
    /**
     * Writes "true" or "false", unlike the YES/NO text used for the rooting and time fields.
     */
    public final void appendBooleanField(StringBuilder builder, String name,  boolean value)
    {
        builder.append(name);
        builder.append(" : ");
        builder.append(value);
        builder.append("\r\n");
    }

    /**
     * Appends fields in a fixed order. The time settings, network details and start times each sit
     * in their own try block, so a failure there drops only those fields and the rest of the
     * report is still built.
     */
    @SuppressWarnings("deprecation")
    public String buildDeviceReport(Context context)
    {
        StringBuilder sb = new StringBuilder();

        NetworkInfoUtils.TelephonyInfo telephonyInfo = NetworkInfoUtils.getTelephonyInfo(context);
        appendField(sb, "Carrier", telephonyInfo.carrierName);
        appendBooleanField(sb, "Roaming", telephonyInfo.roaming);

        boolean isAirPlanMode = NetworkInfoUtils.isAirplaneModeOn(context);
        appendBooleanField(sb, "AirPlanMode", isAirPlanMode);


        boolean rooted=isRooted();
        appendField(sb, "Rooting ", rooted ? "YES" : "NO");

        // Order in the value is model; codename; release - manufacturer.
        appendField(sb, "OS", String.format(Locale.US, "%s; %s; %s - %s", Build.MODEL, Build.VERSION.CODENAME, Build.VERSION.RELEASE, Build.MANUFACTURER));
        appendField(sb, "LCS DeviceID", SecurityUtils.INSTANCE.getDeviceId(context));

        appendField(sb, "Launcher", LogEntry.getLauncherName(context));
        appendField(sb, "Locale", Locale.getDefault().toString());

        try {

            // Settings.Global.getInt without a default throws when a setting is missing. If the
            // first lookup throws, neither time field is written.
            int autoTimeZone = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE);
            int autoTime = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME);
            appendField(sb, "AutoTimeZone", autoTimeZone  == 1 ? "YES" : "NO" );
            appendField(sb, "AutoTime", autoTime  == 1  ? "YES" : "NO" );


        } catch (Exception e) {
            e.printStackTrace();

        }


        try {
            String linkType = NetworkInfoUtils.getNetworkType(context);
            appendField(sb, "LinkType", linkType);
            // Only a Wi-Fi link adds the access point and DHCP fields. The MOBILE branch adds
            // nothing, and "NONE", "UNKNOWN" or "BLUETOOTH" add only LinkType.
            if(linkType.equals("WIFI")) {
                appendField(sb, "WIFI AP", NetworkInfoUtils.getWifiSsid(context));
                DhcpInfo dhcpInfo = NetworkInfoUtils.getDhcpInfo(context);
                if (dhcpInfo != null) {
                    appendField(sb, "IP Address", Formatter.formatIpAddress(dhcpInfo.ipAddress));
                    appendField(sb, "Gateway", Formatter.formatIpAddress(dhcpInfo.gateway));
                    appendField(sb, "Netmask", Formatter.formatIpAddress(dhcpInfo.netmask));
                    appendField(sb, "DNS1", Formatter.formatIpAddress(dhcpInfo.dns1));
                    appendField(sb, "Lease Time", String.valueOf(dhcpInfo.leaseDuration));
                }
            } else if(linkType.equals("MOBILE")) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        appendField(sb, "Display", String.format(Locale.US, "%d x %d [density= %f,densityDpi= %d]",
                displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.density, displayMetrics.densityDpi));

        // Written as (free/used)/total, for example "(100/200)/1000".
        appendField(sb, "Memory(Free/Busy)/Tot", String.format(Locale.US, "(%d/%d)/%d",
                StorageInfo.getRootAvailableMb(),
                StorageInfo.getSystemUsedSpaceMb(),
                StorageInfo.getRootTotalMb()));


        appendField(sb, "Internal Storage", StorageInfo.formatAvailableSpace(context, Environment.getRootDirectory()) + "/" + StorageInfo.formatTotalSpace(context, Environment.getRootDirectory() ));
        appendField(sb, "Data Storage", StorageInfo.formatAvailableSpace(context, Environment.getDataDirectory()) + "/" + StorageInfo.formatTotalSpace(context, Environment.getDataDirectory()));

        // The SDCard line appears only when external storage reports itself available.
        if (StorageInfo.isExternalStorageAvailable(false)) {
            appendField(sb, "SDCard", Formatter.formatFileSize(context, StorageInfo.getExternalAvailableBytes()) + "/" +
                    Formatter.formatFileSize(context, StorageInfo.getExternalTotalBytes()));
        }

        String webUa = extraInfo.get("WebUA");
        if(webUa != null) {
            appendField(sb, "Webview UA", webUa);
        }

        SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
        // Uses the default locale and time zone. A missing key yields 0, so an unset time shows as
        // 1 January 1970 in the device's local zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
        long startTime;


        try {
            // If a key holds a non-long value, getLong throws, and the catch skips every
            // start-time field not yet written.
            startTime = sp.getLong("prefProcessStartTime", 0);
            appendField(sb, "App Process STime", dateFormat.format(new Date(startTime)));
            startTime = sp.getLong("keyActiveAppStartTime", 0);
            appendField(sb, "Main STime", dateFormat.format(new Date(startTime)));
        } catch(Exception ignored) {
        }

        // Mobile bytes over all bytes received since boot, for example "5000/20000". TrafficStats
        // reports UNSUPPORTED (-1) where counters are unavailable.
        appendField(sb, "Mobile Rx", String.format(Locale.US, "%d/%d",
                TrafficStats.getMobileRxBytes(),
                TrafficStats.getTotalRxBytes()));

        appendField(sb, "Mobile Tx", String.format(Locale.US, "%d/%d",
                TrafficStats.getMobileTxBytes(),
                TrafficStats.getTotalTxBytes()));

        // The cookie field is added only when the fixed domain has cookies.
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie("naver.com");
        if(cookie != null) {
            appendField(sb, "Naver Cookie", cookie);
        }

        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // True only when the current policy is the LAX constant itself. This is a reference
        // comparison, so a separately built permissive policy reads false.
        appendBooleanField(sb, "StrictMode VmPolicy", vmPolicy == StrictMode.VmPolicy.LAX);

        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        appendBooleanField(sb, "StrcitMode ThreadPolicy", threadPolicy == StrictMode.ThreadPolicy.LAX);

        return sb.toString();
    }


    /**
     * For PNG the compress quality has no effect, since the format is lossless.
     */
    static public boolean captureScreenshot(View view)
    {
        boolean result = FileUtils.saveViewAsPng(view, 100);
        return result;
    }


    public static boolean checkAppStatus(Context context, String coresName, String s) {
        return false;
    }

    /**
     * Treats a successful start of "su" as root access. When exec cannot find the binary it
     * throws, giving false. The started process is destroyed at once without waiting for it.
     */
    public boolean isRooted() {
        try {
            Process process = Runtime.getRuntime().exec("su");
            process.destroy();
            return true;
        } catch(Exception e) {
            return false;
        }
    }

}
