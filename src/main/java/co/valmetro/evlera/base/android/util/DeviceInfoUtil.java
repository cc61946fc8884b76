/*
 * Static helpers report device traits: whether the device looks rooted or emulated, screen,
 * navigation bar and status bar sizes, a density bucket, the user-visible device name and a few
 * system settings. The root and emulator checks share the mutable static statusMessage. isRooted,
 * isEmulator and the two query matchers clear it before checking, and recordDetection then
 * overwrites it with a "[R]" or "[E]" prefix plus the matching path or build value. Callers read
 * getStatusMessage right after a check, because the next check replaces it. Screen helpers read
 * the default display either through WindowManager or through the Resources display metrics.
 */
package co.valmetro.evlera.base.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class DeviceInfoUtil {

  public static final String TAG = "DeviceInfoUtil";
  /**
   * Pixel heights used by getStatusBarHeightFromResources only when the framework dimen is missing
   * and the density is exactly low, medium or high.
   */
  public static final int STATUS_BAR_HEIGHT_LDPI = 19;
  public static final int STATUS_BAR_HEIGHT_MDPI = 25;
  public static final int STATUS_BAR_HEIGHT_HDPI = 38;
  /**
   * Reason codes choose the prefix in recordDetection; any other value leaves statusMessage as it
   * was.
   */
  public static final int REASON_ROOT = 160;
  public static final int REASON_EMULATOR = 161;
  public static final String PREFIX_ROOT = "[R]";
  public static final String PREFIX_EMULATOR = "[E]";
  public static final String FINGERPRINT = "FINGERPRINT";
  public static final String MODEL = "MODEL";
  public static final String PRODUCT = "PRODUCT";
  public static final String MANUFACTURER = "MANUFACTURER";
  public static final String DEVICE = "DEVICE";
  public static final String BRAND = "BRAND";

  /**
   * Checked in order by isRooted through anyFileExists; the first existing path is the one
   * recorded. The array is public and not final, so callers can replace it.
   */
  public static String[] SU_PATHS = {
      "/system/app/Superuser.apk",
      "/sbin/su",
      "/system/bin/su",
      "/system/bin/failsafe/su",
      "/system/xbin/su",
      "/system/xbin/bstk/su",
      "/system/sd/xbin/su",
      "/data/local/xbin/su",
      "/data/local/bin/su",
      "/data/local/su"
  };
  /**
   * Text of the latest detection; the empty string means nothing was recorded since the last
   * reset.
   */
  public static String statusMessage = "";

  /**
   * The su files are checked first, then the build tags, and the first hit returns. For example,
   * if /system/xbin/su exists, statusMessage becomes "[R]/system/xbin/su" and the tags are not
   * inspected.
   */
  public static boolean isRooted(Context context) {
    File[] paths = new File[SU_PATHS.length];

    for(int i = 0; i < SU_PATHS.length; i++) {
      paths[i] = new File(SU_PATHS[i]);
    }

    if(anyFileExists(SU_PATHS)) {
      return true;
    } else if(Build.TAGS != null && Build.TAGS.contains("test-keys")) {
      recordDetection(REASON_ROOT, "test-keys");
      return true;
    }

    return false;
  }

  /**
   * Replaces rather than appends, so (REASON_EMULATOR, "sdk") gives "[E]sdk" whatever was there
   * before.
   */
  public static void recordDetection(int reason, String output) {
    switch (reason) {
      case REASON_ROOT:
        statusMessage = PREFIX_ROOT + output;
        break;
      case REASON_EMULATOR:
        statusMessage = PREFIX_EMULATOR + output;
        break;
      default:
        // do nothing
    }

    checkStatusMessage();
  }

  /**
   * The query has the form "KEY=value&KEY=value", and every pair must match.
   * "MODEL=Pixel&BRAND=google" is true only if Build.MODEL contains "Pixel" and Build.BRAND
   * contains "google". Each matched pair records its value, so on a later mismatch statusMessage
   * can still hold an earlier pair's value.
   */
  public static boolean matchesPropertyQuery(String query) {
    resetStatusMessage();
    if (TextUtils.isEmpty(query)) {
      return false;
    }
    String[] queryArgs = query.split("&");
    if (queryArgs == null) {
      return false;
    }
    // Every bit of the input argument query has to be checked and match the current system.
    for (String queryArg : queryArgs) {
      String[] queryArgTokens = queryArg.split("=");
      // A pair needs exactly one '='. "MODEL" and "MODEL=a=b" fail, and so does "MODEL=", because
      // split drops trailing empty strings and leaves one token.
      if (queryArgTokens == null || queryArgTokens.length != 2) {
        return false;
      }
      if (!matchesBuildProperty(queryArgTokens[0], queryArgTokens[1])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Queries are ORed and the first matching one wins. A null or empty array is false, and a null
   * element is simply a non-match.
   */
  public static boolean matchesAnyQuery(String[] queries) {
    resetStatusMessage();
    if (queries == null || queries.length < 1) {
      return false;
    }
    for (String query : queries) {
      if (matchesPropertyQuery(query)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The key must equal one of the six constant names exactly, including case, and any other key is
   * false. The value is a substring test, not equality. A match records "[E]" plus the value
   * without clearing the message first.
   */
  public static boolean matchesBuildProperty(String buildProperty, String propertyValue) {
    switch (buildProperty) {
      case FINGERPRINT:
        if (!Build.FINGERPRINT.contains(propertyValue)) {
          return false;
        }
        break;
      case MODEL:
        if (!Build.MODEL.contains(propertyValue)) {
          return false;
        }
        break;
      case PRODUCT:
        if (!Build.PRODUCT.contains(propertyValue)) {
          return false;
        }
        break;
      case MANUFACTURER:
        if (!Build.MANUFACTURER.contains(propertyValue)) {
          return false;
        }
        break;
      case DEVICE:
        if (!Build.DEVICE.contains(propertyValue)) {
          return false;
        }
        break;
      case BRAND:
        if (!Build.BRAND.contains(propertyValue)) {
          return false;
        }
        break;
      default:
        return false;
    }
    recordDetection(REASON_EMULATOR, propertyValue);
    return true;
  }

  /**
   * Null or empty entries are skipped. The counter i advances on every iteration, so paths[i] is
   * the same element as path.
   */
  public static boolean anyFileExists(String[] paths) {
    resetStatusMessage();
    int i = 0;
    for (String path : paths) {
      if (TextUtils.isEmpty(path)) {
        i++;
        continue;
      }
      File f = new File(paths[i]);
      if(true == f.exists()) {
        recordDetection(REASON_ROOT, f.getPath());
        return true;
      }
      i++;
    }
    return false;
  }

  /**
   * Walks the getBaseContext chain until an Activity appears. It returns null once it reaches a
   * context that is not a ContextWrapper.
   */
  public static Activity getActivity(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  /**
   * Display.getSize gives the area available to the app, which can exclude system bars. It returns
   * (0, 0) when there is no WindowManager.
   */
  public static Point getScreenSize(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager == null) {
      return new Point(0, 0);
    }
    Display display = windowManager.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size;
  }

  /**
   * Buckets: up to 240 dpi (DENSITY_HIGH) is HDPI, up to 320 is XHDPI, and anything higher is
   * OVER_XHDPI. So 160 dpi maps to HDPI and 420 dpi to OVER_XHDPI.
   */
  public static DisplayDensity getDisplayDensity(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();

    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(metrics);

    int densityDpi = metrics.densityDpi;
    if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
      return DisplayDensity.HDPI;
    } else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
      return DisplayDensity.XHDPI;
    } else {
      return DisplayDensity.OVER_XHDPI;
    }
  }

  /**
   * Taking the larger side makes the result independent of orientation: 1080x2400 gives 2400
   * either way.
   */
  public static int getMaxScreenDimension(Context context) {
    Point screenSize = getRealScreenSize(context);
    return Math.max(screenSize.x, screenSize.y);
  }

  /**
   * Converts pixels to dp by dividing by density and truncating: 1080 px at density 2.625 is
   * 411.43, which becomes 411. Any exception yields 0.
   */
  public static int getScreenWidthDp(Context context) {
    int widthDp = 0;
    try {
      int widthPixels;
      float density;
      Resources resources = context.getResources();
      DisplayMetrics dm = resources.getDisplayMetrics();
      widthPixels = dm.widthPixels;
      density = dm.density;
      widthDp = (int)(widthPixels / density);
    } catch (Exception e) {
    }
    return widthDp;
  }

  /**
   * URLEncoder uses form encoding, so a space becomes '+'. If the charset is unsupported, the
   * input is returned unchanged.
   */
  public static String urlEncode(String str) {
    String encStr;
    try {
      encStr = URLEncoder.encode(str, "UTF-8");
    } catch(java.io.UnsupportedEncodingException uee) {
      uee.printStackTrace();
      encStr = str;
    }
    return encStr;
  }

  /**
   * The bar height is the real height minus the usable height. For example, real 1080x2400 and
   * usable 1080x2274 give 126. A narrower usable width, such as real 2400x1080 and usable
   * 2274x1080, means the bar sits at the side, and 0 is returned.
   */
  public static int getNavigationBarHeight(Context context) {
    int navigationBarHeight = 0;
    Point screenSize = getScreenSize(context);
    Point realScreenSize = getRealScreenSize(context);
    if (screenSize.x < realScreenSize.x) {
      return navigationBarHeight;
    }
    if (screenSize.y < realScreenSize.y) {
      navigationBarHeight = realScreenSize.y - screenSize.y;
    }
    return navigationBarHeight;
  }

  /**
   * Display.getRealSize gives the full physical size, including system decorations.
   */
  public static Point getRealScreenSize(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager == null) {
      return new Point(0, 0);
    }
    Display display = windowManager.getDefaultDisplay();
    Point size = new Point();
    display.getRealSize(size);
    return size;
  }

  public static int getScreenHeight(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    return metrics.heightPixels;
  }

  public static int getScreenWidth(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    return metrics.widthPixels;
  }

  /**
   * When the context resolves to an Activity whose decor view is attached, the live top inset is
   * used. Otherwise the value comes from resources, because root window insets are only available
   * after attachment. Negative results are clamped to 0.
   */
  public static int getStatusBarHeight(@NonNull Context context) {
    Activity activity = getActivity(context);
    int statusBarHeight = 0;
    if (activity == null || !activity.getWindow().getDecorView().isAttachedToWindow()) {
      statusBarHeight = getStatusBarHeightFromResources(context);
    } else {
      statusBarHeight = activity.getWindow().getDecorView().getRootWindowInsets().getSystemWindowInsetTop();
    }
    return Math.max(statusBarHeight, 0);
  }

  public static int getStatusBarHeightFromResources(Context context) {
    // An identifier of 0 means the framework dimen was not found.
    int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (statusBarHeightId > 0) {
      return context.getResources().getDimensionPixelSize(statusBarHeightId);
    }
    DisplayMetrics displayMetrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(displayMetrics);
    // The fallback table covers only exact low, medium and high densities, so 320 dpi, for
    // example, returns 0.
    switch (displayMetrics.densityDpi) {
      case DisplayMetrics.DENSITY_LOW:
        return STATUS_BAR_HEIGHT_LDPI;
      case DisplayMetrics.DENSITY_MEDIUM:
        return STATUS_BAR_HEIGHT_MDPI;
      case DisplayMetrics.DENSITY_HIGH:
        return STATUS_BAR_HEIGHT_HDPI;
      default:
        return 0;
    }
  }

  /**
   * "Pixel 7" becomes "Pixel+7". If encoding throws, "Unknown" is returned.
   */
  public static String getEncodedDeviceName(Context context) {
    String rawDeviceName = getDeviceName(context);
    String deviceName = "Unknown";
    try {
      deviceName = URLEncoder.encode(rawDeviceName, StandardCharsets.UTF_8);
    } catch (Exception e) {
    }
    return deviceName;
  }

  /**
   * The name is looked up in this order: the global "device_name" on API 25 and above, then the
   * secure "bluetooth_name" up to API 31 (S), then manufacturer plus model.
   */
  public static String getDeviceName(Context context) {
    String deviceName = null;
    if (Build.VERSION.SDK_INT >= 25) {
      deviceName = Settings.Global.getString(context.getContentResolver(), "device_name");
    }

    if (TextUtils.isEmpty(deviceName) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
      deviceName = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
    }

    return TextUtils.isEmpty(deviceName) ? getDeviceModelName() : deviceName;

  }

  /**
   * Resets status message
   */
  public static void resetStatusMessage() {
    statusMessage = "";
  }

  /**
   * Returns whether the device looks rooted or like an emulator.
   */
  public static boolean isRootedOrEmulator(Context context) {
    // Short-circuits on root. If the device is not rooted, isEmulator clears the message before
    // setting it, so it ends up holding the emulator reason or nothing.
    if (isRooted(context) || isEmulator(context)) {
      return true;
    }
    return false;
  }

  /**
   * Ordered heuristics in which the first hit wins and records the build value that matched:
   * fingerprint prefixes, model substrings, manufacturer substrings, exact product names, then
   * brand and device patterns.
   */
  public static boolean isEmulator(Context context) {
    resetStatusMessage();

    // Check deviceparameters
    if (Build.FINGERPRINT.startsWith("generic")
        || Build.FINGERPRINT.startsWith("unknown")) {
      recordDetection(REASON_EMULATOR, Build.FINGERPRINT);
      return true;
    }

    // Check common models
    if (Build.MODEL.contains("google_sdk")
        || Build.MODEL.contains("Emulator")
        || Build.MODEL.contains("Android SDK built for x86")) {
      recordDetection(REASON_EMULATOR, Build.MODEL);
      return true;
    }

    // Check for Genymotion
    if (Build.MANUFACTURER.contains("Genymotion")
        || Build.MANUFACTURER.contains("chromium")) {
      recordDetection(REASON_EMULATOR, Build.MANUFACTURER);
      return true;
    }

    if (Build.PRODUCT.equals("sdk")
        || Build.PRODUCT.equals("google_sdk")
        || Build.PRODUCT.equals("sdk_x86")
        || Build.PRODUCT.equals("vbox86p")) {
      recordDetection(REASON_EMULATOR, Build.PRODUCT);
      return true;
    }

    if (Build.BRAND.contains("chromium")) {
      recordDetection(REASON_EMULATOR, Build.BRAND);
      return true;
    } else if (Build.DEVICE.startsWith("ghost")
        && Build.PRODUCT.startsWith("ghost")
        || Build.BRAND.startsWith("generic")
        && Build.DEVICE.startsWith("generic")) {
      recordDetection(REASON_EMULATOR, Build.DEVICE);
      return true;
    }

    return false;
  }

  public static boolean isLandscape(Context context) {
    Configuration configuration = context.getResources().getConfiguration();
    // An undefined or square orientation counts as not landscape.
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  /**
   * Checks the status message; the result is not used.
   */
  public static void checkStatusMessage() {
    TextUtils.isEmpty(statusMessage);
  }

  /**
   * Reads the Resources metrics rather than the WindowManager display used by getScreenHeight. Any
   * exception yields 0.
   */
  public static int getDisplayHeight(Context context) {
    int displayHeight = 0;
    try {
      Resources resources = context.getResources();
      displayHeight = resources.getDisplayMetrics().heightPixels;
    } catch (Exception ignored) {
    }
    return displayHeight;
  }

  public static String getDeviceModelName() {
    // Produces a string such as "Google Pixel 8".
    return Build.MANUFACTURER + " " + Build.MODEL;
  }

  public static int getDisplayWidth(Context context) {
    int displayWidth = 0;
    try {
      Resources resources = context.getResources();
      displayWidth = resources.getDisplayMetrics().widthPixels;
    } catch (Exception ignored) {
    }
    return displayWidth;
  }

  public static String getStatusMessage() {
    return statusMessage;
  }

  @SuppressLint("InlinedApi")
  public static boolean isAlwaysFinishActivities(Context context) {
    // Reads the developer option that destroys activities on leave. If the setting is absent, it
    // defaults to 0 and the method returns false.
    return Settings.Global.getInt(context.getContentResolver(), "always_finish_activities", 0) == 1;
  }

  public static boolean isInMultiWindow(Activity activity) {
    // A null activity is false. isInMultiWindowMode is called only after the SdkVersion check
    // passes.
    return activity != null && SdkVersion.INSTANCE.isAlwaysSupported() && activity.isInMultiWindowMode();
  }

  /**
   * The buckets produced by getDisplayDensity, in increasing density.
   */
  public enum DisplayDensity {
    HDPI,
    XHDPI,
    OVER_XHDPI;

    public static DisplayDensity[] getAll() {
      // Returns a new array on every call, in declaration order.
      return new DisplayDensity[]{HDPI, XHDPI, OVER_XHDPI};
    }
  }
}
