/*
 * Answers device and platform questions with static checks that read Build.MODEL,
 * Build.MANUFACTURER, the SDK level, screen size from DensityUtil and the web view type from
 * WebEngine. Most model checks go through matchesModel or isModelIn, which compare the whole model
 * string without regard to case, while a few test Build.MODEL directly with case-sensitive equals
 * or startsWith. URL helpers sort a page by its address prefix, and the isFeature methods return
 * fixed answers instead of reading any state. No results are cached, so each call reads the
 * current build, screen and web view values.
 */
package app.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nhn.webkit.WebEngine;
import util.DensityUtil;

public class DeviceModels {
   public static final String MODEL_EV_S100 = "EV-S100";
   public static final String MODEL_GALAXY_NEXUS = "Galaxy Nexus";
   public static final String MODEL_IM_A710K = "IM-A710K";
   public static final String MODEL_IM_A880S = "IM-A880S";
   public static final String MODEL_KU9500 = "KU9500";
   public static final String MODEL_LG_F240 = "LG-F240";
   public static final String MODEL_LG_F400 = "LG-F400";
   public static final String MODEL_LG_F410 = "LG-F410";
   public static final String MODEL_LG_F460 = "LG-F460";
   public static final String MODEL_LG_F470 = "LG-F470";
   public static final String MODEL_LG_KU3700 = "LG-KU3700";
   public static final String MODEL_LG_LU3000 = "LG-LU3000";
   public static final String MODEL_LG_LU3700 = "LG-LU3700";
   public static final String MODEL_LG_SU370 = "LG-SU370";
   public static final String MODEL_LG_SU660 = "LG-SU660";
   public static final String MODEL_LU2300 = "LU2300";
   public static final String MODEL_LU2300_ALT = "LU2300";
   public static final String MODEL_LU3000 = "LU3000";
   public static final String MODEL_NEXUS_4 = "Nexus 4";
   public static final String MODEL_NEXUS_ONE = "Nexus One";
   public static final String MODEL_NEXUS_S = "Nexus S";
   public static final String MODEL_SHV_E110S = "SHV-E110S";
   public static final String MODEL_SHV_E120 = "SHV-E120";
   public static final String MODEL_SHV_E160 = "SHV-E160";
   public static final String MODEL_SHV_E210 = "SHV-E210";
   public static final String MODEL_SHV_E250 = "SHV-E250";
   public static final String MODEL_SHV_E300 = "SHV-E300";
   public static final String MODEL_SHV_E330 = "SHV-E330";
   public static final String MODEL_SHW_M100S = "SHW-M100S";
   public static final String MODEL_SHW_M110S = "SHW-M110S";
   public static final String MODEL_SHW_M130K = "SHW-M130K";
   public static final String MODEL_SHW_M180K = "SHW-M180K";
   public static final String MODEL_SHW_M180L = "SHW-M180L";
   public static final String MODEL_SHW_M180S = "SHW-M180S";
   public static final String MODEL_SHW_M180W = "SHW-M180W";
   public static final String MODEL_SHW_M250 = "SHW-M250";
   public static final String MODEL_SHW_M380 = "SHW-M380";
   public static final String MODEL_SHW_M440S = "SHW-M440S";
   public static final String MODEL_SM_N900 = "SM-N900";
   public static final String MODEL_SU950 = "SU950";
   /**
    * Exact model names of the four carrier variants of SHW-M180; isNotSpecialModel tests against
    * them through isModelIn, so a variant not listed here is not matched.
    */
   public static final String[] SHW_M180_MODELS = {"SHW-M180S", "SHW-M180L", "SHW-M180K", "SHW-M180W"};
   public static boolean isSpecialFlag;

   /**
    * False for EV-S100, SU950, KU9500, LU2300 and SHW-M130K, true for any other model; each name
    * is compared whole and without regard to case, so "lu2300" also gives false but "LU2300X"
    * gives true.
    */
   public static boolean isNotLegacyModel() {
      boolean result;
      if(matchesModel("EV-S100")) {
         result = false;
      } else if(!matchesModel("SU950") && !matchesModel("KU9500") && !matchesModel("LU2300")) {
         result = matchesModel("SHW-M130K")?false:true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * True when the package manager declares the telephony feature or the telephony service reports
    * a phone type other than 0 (none), so either source alone is enough; a device lacking the
    * feature but reporting a GSM phone type still gives true.
    */
   public static boolean hasTelephony(Context context) {
      PackageManager packageManager = context.getPackageManager();
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
      boolean hasFeature = packageManager.hasSystemFeature("android.hardware.telephony");
      boolean hasPhoneType = false;
      if(telephonyManager.getPhoneType() != 0) {
         hasPhoneType = true;
      }

      boolean result = hasFeature;
      if(hasPhoneType) {
         result = true;
      }

      return result;
   }

   @Deprecated
   public static boolean checkUrlDeprecated(String url) {
      boolean isComic = isComicUrl(url);
      boolean result = false;
      if(!isComic && !isAutoUrl(url)) {
         if(isShoppingUrl(url)) {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Matches only the two exact addresses, with and without the trailing slash; any path or query
    * after the host, such as "/?x=1", gives false.
    */
   public static boolean isAutoUrl(String url) {
      boolean result = true;
      if(!TextUtils.equals(url, "http://m.auto.naver.com") && !TextUtils.equals(url, "http://m.auto.naver.com/")) {
         result = false;
      }

      return result;
   }

   /**
    * Prefix test: true only when the URL starts with the comic host address at index 0, so any
    * page below that host matches but the same address appearing later in the string does not.
    */
   public static boolean isComicUrl(String url) {
      boolean result = false;
      if(TextUtils.indexOf(url, "http://m.comic.naver.com") == 0) {
         result = true;
      }

      return result;
   }

   @TargetApi(11)
   public static boolean isExternalStorageEmulated() {
      return Environment.isExternalStorageEmulated();
   }

   /**
    * Each isFeature method below returns a constant and reads no device state; changing a value
    * changes that answer on every device.
    */
   public static boolean isFeatureB() {
      return true;
   }

   public static boolean isFeatureB0() {
      return true;
   }

   public static boolean isFeatureC() {
      return true;
   }

   public static boolean isFeatureC2() {
      return true;
   }

   public static boolean isFeatureD() {
      return false;
   }

   public static boolean isFeatureE() {
      return true;
   }

   public static boolean isFeatureF() {
      return true;
   }

   public static boolean isFeatureF0() {
      return true;
   }

   public static boolean isFeatureF2() {
      return true;
   }

   public static boolean isFeatureG() {
      return true;
   }

   public static boolean isFeatureG0() {
      return true;
   }

   public static boolean isFeatureH() {
      return true;
   }

   public static boolean isFeatureH0() {
      return false;
   }

   public static boolean isFeatureI() {
      return false;
   }

   public static boolean isFeatureJ0() {
      return true;
   }

   public static boolean isFeatureK0() {
      return true;
   }

   public static boolean isFeatureL() {
      return false;
   }

   public static boolean isFeatureL0() {
      return true;
   }

   public static boolean isFeatureL2() {
      return true;
   }

   public static boolean isFeatureM() {
      return true;
   }

   public static boolean isFeatureN() {
      return false;
   }

   public static boolean isFeatureO() {
      return false;
   }

   public static boolean isFeatureQ() {
      return true;
   }

   public static boolean isFeatureR() {
      return true;
   }

   public static boolean isFeatureR2() {
      return false;
   }

   public static boolean isFeatureS() {
      return true;
   }

   public static boolean isFeatureU() {
      return true;
   }

   public static boolean isFeatureV() {
      return false;
   }

   public static boolean isFeatureW() {
      return true;
   }

   public static boolean isFeatureX() {
      return true;
   }

   public static boolean isHtcDisabled() {
      matchesModel("SHV-E160S");
      Build.MANUFACTURER.toUpperCase().indexOf("HTC");
      return false;
   }

   public static boolean isImA880sModel() {
      return matchesModel("IM-A880S");
   }

   public static boolean isLgF4xxModel() {
      // Exact carrier-suffixed names only: LG-F410 is covered solely as LG-F410S, and a name with
      // any other suffix does not match.
      String[] models = new String[]{"LG-F400S", "LG-F400K", "LG-F400L", "LG-F470S", "LG-F470K", "LG-F470L", "LG-F410S", "LG-F460S", "LG-F460K", "LG-F460L"};
      return isModelIn(models);
   }

   public static boolean isSmN900Model() {
      return isModelIn(new String[]{"SM-N900S", "SM-N900K", "SM-N900L"});
   }

   public static boolean isLgKu3700Family() {
      boolean result;
      if(!matchesModel("LG-KU3700") && !matchesModel("LG-LU3700") && !matchesModel("LG-SU370")) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public static boolean isLgSu660Model() {
      String model = "LG-SU660";
      return matchesModel(model);
   }

   /**
    * Returns on the first entry whose lowercase form equals the lowercased Build.MODEL; an empty
    * array gives false. Matching is whole-string, so "SM-N900" would not match a device reporting
    * "SM-N900S".
    */
   public static boolean isModelIn(String[] models) {
      for(String model : models) {
         if(Build.MODEL.toLowerCase().equals(model.toLowerCase())) {
            return true;
         }
      }

      return false;
   }

   public static boolean isNaverWebView() {
      boolean result;
      if(WebEngine.webViewType == WebEngine.WEBVIEW_TYPE.NAVER_WEBVIEW) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isNaverWebViewEnabled() {
      boolean result;
      if(isNaverWebView()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isNexus4Model() {
      String model = "Nexus 4";
      return matchesModel(model);
   }

   /**
    * Whole-string, case-insensitive comparison: a device reporting "nexus 4" matches "Nexus 4",
    * but "Nexus 4X" does not. Both sides go through toLowerCase with the default locale.
    */
   public static boolean matchesModel(String model) {
      return Build.MODEL.toLowerCase().equals(model.toLowerCase());
   }

   public static boolean isNotImA710kModel() {
      String model = "IM-A710K";
      return !matchesModel(model);
   }

   public static boolean isNotLgKu3700Family() {
      return !matchesModel("LG-KU3700") && !matchesModel("LG-LU3700") && !matchesModel("LG-SU370");
   }

   public static boolean isNotLu2300Model() {
      return !matchesModel("SHW-M130K") && !matchesModel("LU2300");
   }

   public static boolean isNotLu3000Model() {
      return !matchesModel("LU3000") && !matchesModel("LG-LU3000");
   }

   public static boolean isNotShw100sModel() {
      // Unlike the matchesModel-based checks, this comparison is case-sensitive, so a model
      // reported as "shw-m100s" counts as not being SHW-M100S.
      return !Build.MODEL.equals("SHW-M100S");
   }

   public static boolean isNotShw110sDevice() {
      String model = "SHW-M110S";
      return !matchesModel(model);
   }

   public static boolean isNotShw110sModel() {
      String model = "SHW-M110S";
      return !matchesModel(model);
   }

   public static boolean isNotShwM380Model() {
      // Prefix test that is also case-sensitive: any model starting with "SHW-M380", for example
      // "SHW-M380W", gives false.
      return !Build.MODEL.startsWith("SHW-M380");
   }

   public static boolean isNotSpecialModel() {
      // True unless the model is one of the SHW_M180_MODELS entries or IM-A710K; isSpecialModel
      // returns the negation of this.
      return !isModelIn(SHW_M180_MODELS) && !matchesModel("IM-A710K");
   }

   public static boolean isPackageInstalled(Context context, String packageName) {
      boolean installed = false;
      try {
         installed = packageName.equals(context.getPackageManager().getApplicationInfo(packageName, 0).packageName);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return installed;
   }

   /**
    * True only when the URL starts with the shopping host address and does not contain
    * "category.nhn" anywhere, so a category page under that host gives false.
    */
   public static boolean isShoppingUrl(String url) {
      boolean result = false;
      if(TextUtils.indexOf(url, "http://m.shopping.naver.com") == 0) {
         result = !url.contains("category.nhn");
      }

      return result;
   }

   public static boolean isShw110sDisabled() {
      matchesModel("SHW-M110S");
      return false;
   }

   public static boolean isShw110sModel() {
      String model = "SHW-M110S";
      return matchesModel(model);
   }

   public static boolean isShw180Model() {
      // Same four names as SHW_M180_MODELS, each tested separately through matchesModel.
      return matchesModel("SHW-M180S") || matchesModel("SHW-M180L") || matchesModel("SHW-M180K") || matchesModel("SHW-M180W");
   }

   /**
    * Small unless both dimensions reach 600 dp: 360 x 640 is small, 600 x 960 is not, and 800 x
    * 599 is small because the height falls short. Reads the values DensityUtil holds at the time
    * of the call.
    */
   public static boolean isSmallScreen() {
      int width = DensityUtil.screenWidthDp;
      boolean small;
      if(width >= 600) {
         int height = DensityUtil.screenHeightDp;
         if(height >= 600) {
            small = false;
            return small;
         }
      }

      small = true;
      return small;
   }

   /**
    * True when the model exactly matches any name in the seven groups below. Each group lists its
    * carrier variants in full, which is why SHV-E250LM appears beside SHV-E250L rather than being
    * caught by a prefix. All seven groups are evaluated before the result is chosen.
    */
   public static boolean isSpecialDevice() {
      String[] shvE250Models = new String[]{"SHV-E250S", "SHV-E250K", "SHV-E250L", "SHV-E250LM"};
      boolean isShvE250 = isModelIn(shvE250Models);
      String[] smN900Models = new String[]{"SM-N900S", "SM-N900K", "SM-N900L"};
      boolean isSmN900 = isModelIn(smN900Models);
      String shwM440s = "SHW-M440S";
      boolean isShwM440s = matchesModel(shwM440s);
      String[] shvE210Models = new String[]{"SHV-E210S", "SHV-E210K", "SHV-E210L"};
      boolean isShvE210 = isModelIn(shvE210Models);
      String[] shvE300Models = new String[]{"SHV-E300S", "SHV-E300K", "SHV-E300L"};
      boolean isShvE300 = isModelIn(shvE300Models);
      String[] shvE330Models = new String[]{"SHV-E330S", "SHV-E330K", "SHV-E330L"};
      boolean isShvE330 = isModelIn(shvE330Models);
      String[] lgF240Models = new String[]{"LG-F240S", "LG-F240K", "LG-F240L"};
      boolean isLgF240 = isModelIn(lgF240Models);
      boolean special;
      if(!isShvE250 && !isSmN900 && !isShwM440s && !isShvE210 && !isShvE300 && !isShvE330 && !isLgF240) {
         special = false;
      } else {
         special = true;
      }

      return special;
   }

   public static boolean isWg7Model() {
      return false;
   }

   /**
    * Platform checks of the web view and device helpers, by the API level that the feature came
    * or went with.
    */
   public static boolean isKitkat() {
      // Equality, not a lower bound: true on API 19 only and false on every later release.
      return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
   }

   /**
    * From here on each check is a single comparison of SDK_INT. Checks using >= hold from the
    * named release onward, and checks using < hold only before it; for example,
    * supportsEmbeddedTitleBar is true through API 15 and false from API 16.
    */
   public static boolean hidesZoomControls() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
   }

   public static boolean requiresMediaUserGesture() {
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
   }

   public static boolean skipsPageCache() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
   }

   public static boolean skipsWebViewDbCheck() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
   }

   public static boolean supportsEmbeddedTitleBar() {
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
   }

   public static boolean supportsLifecycleCallbacks() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
   }

   public static boolean supportsPluginState() {
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
   }

   public static boolean supportsTextZoom() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
   }

   public static boolean useRunningTasks() {
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
   }

   public static boolean isSpecialModel() {
      return !isNotSpecialModel();
   }
}
