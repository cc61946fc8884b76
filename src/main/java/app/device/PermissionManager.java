/*
 * Requests Android runtime permissions in fixed groups and routes each answer back to a callback
 * supplied by the caller. A request method checks the current grants and may answer at once;
 * otherwise it calls ActivityCompat.requestPermissions and keeps the callback in pendingCallbacks
 * under its request code. The hosting activity must pass its onRequestPermissionsResult arguments
 * to the static method of the same name, which removes the callback, records whether the denial
 * came too fast for a dialog, and reports the result. The type constants index
 * PERMISSIONS_BY_TYPE, PREF_KEYS and neverAskFlags in step, and all of this state is static, so it
 * is shared across activities.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.nhn.android.webviewcore.R;

public class PermissionManager {
   /**
    * Request code passed to startActivityForResult when openAppSettings is given an Activity, so
    * that activity can recognise the return from the settings screen.
    */
   public static final int SETTINGS_REQUEST_CODE = 8988;
   /**
    * Request code for requestPhoneAndStorage; it lies outside the 0–7 type range, so no preference
    * key or never-ask flag is kept for it.
    */
   public static final int PHONE_STORAGE_REQUEST_CODE = 99;
   public static final int TYPE_CAMERA = 0;
   public static final int TYPE_CONTACT = 1;
   public static final int TYPE_GPS = 2;
   public static final int TYPE_MIC = 3;
   public static final int TYPE_STORAGE = 4;
   public static final int TYPE_FILE_ATTACH = 5;
   public static final int TYPE_RECORD_AUDIO = 6;
   public static final int TYPE_COARSE_LOCATION = 7;
   public static String[] CAMERA_AUDIO_PERMISSIONS;
   public static String[][] PERMISSIONS_BY_TYPE;
   /**
    * One flag per type code 0–7, set when a denial arrives within 300 ms of the last request and
    * cleared by a grant or a slower denial; the flags are held in memory only.
    */
   public static final boolean[] neverAskFlags;
   /**
    * Callback per request code that is waiting for a system answer; at most one per code, and an
    * entry is removed only when onRequestPermissionsResult receives that code.
    */
   public static Map<Integer, PermissionCallback> pendingCallbacks;
   public static String[] PHONE_STORAGE_PERMISSIONS;
   public static String[] CAMERA_PERMISSIONS;
   public static String[] LOCATION_PERMISSIONS;
   public static String[] COARSE_LOCATION_PERMISSIONS;
   public static String[] AUDIO_PERMISSIONS;
   public static String[] CONTACT_PERMISSIONS;
   public static String[] STORAGE_PERMISSIONS;
   public static String[] RECORD_AUDIO_PERMISSIONS;
   public static final String[] PREF_KEYS;
   /**
    * Time in milliseconds of the most recent system request of any type; one value shared by all
    * codes, so a second request overwrites the time of the first.
    */
   public static long lastRequestTime;

   static {
      boolean[] initialFlags = new boolean[]{false, false, false, false, false, false, false, false};
      neverAskFlags = initialFlags;
      lastRequestTime = 0L;
      String[] phoneStorage = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
      PHONE_STORAGE_PERMISSIONS = phoneStorage;
      String[] camera = new String[]{"android.permission.CAMERA"};
      CAMERA_PERMISSIONS = camera;
      CONTACT_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
      LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
      COARSE_LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
      AUDIO_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};
      STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
      RECORD_AUDIO_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
      CAMERA_AUDIO_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
      pendingCallbacks = new HashMap<>();
      // Order must match the TYPE_ constants: index 5 (TYPE_FILE_ATTACH) holds the
      // camera-plus-audio group and index 7 the coarse-location group.
      String[][] byType = new String[][]{CAMERA_PERMISSIONS, CONTACT_PERMISSIONS, LOCATION_PERMISSIONS, AUDIO_PERMISSIONS, STORAGE_PERMISSIONS, CAMERA_AUDIO_PERMISSIONS, RECORD_AUDIO_PERMISSIONS, COARSE_LOCATION_PERMISSIONS};
      PERMISSIONS_BY_TYPE = byType;
      // Keys in the same type order, read by markRequested and hasNeverRequested.
      String[] prefKeys = new String[]{"camera", "contact", "gps", "mic", "storage", "file_attach", "record_audio", "coarse_location"};
      PREF_KEYS = prefKeys;
   }

   /**
    * True only when the array has at least one entry and every entry is 0 (granted); an empty
    * array gives false, and the first nonzero entry ends the loop.
    */
   public static boolean allGranted(int[] grantResults) {
      byte start = 0;
      boolean granted;
      if(grantResults.length < 1) {
         granted = false;
      } else {
         int count = grantResults.length;

         for(int index = start; index < count; ++index) {
            if(grantResults[index] != 0) {
               granted = false;
               return granted;
            }
         }

         granted = true;
      }

      return granted;
   }

   public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Removing the entry frees the request code for the next request; a result for a code with
      // no stored callback is ignored, and its never-ask flag is left unchanged.
      PermissionCallback callback = pendingCallbacks.remove(Integer.valueOf(requestCode));
      if(callback != null) {
         boolean granted = true;
         // Any nonzero result makes the whole group count as denied; for example, camera granted
         // but audio denied gives false.
         for(int index = 0; index < grantResults.length; ++index) {
            if(grantResults[index] != 0) {
               granted = false;
            }
         }

         long now = System.currentTimeMillis();
         // Only codes 0–7 have a flag, so code 99 skips this block. Example: a request at 1000 ms
         // denied at 1150 ms is 150 ms apart, under 300, so the flag is set and later
         // requestWithRationale calls answer false without asking; a denial at 1400 ms clears it.
         if(requestCode >= 0 && requestCode < neverAskFlags.length) {
            // a denial this soon after the request means no dialog was shown
            if(granted || now - lastRequestTime >= 300L) {
               neverAskFlags[requestCode] = false;
            } else {
               neverAskFlags[requestCode] = true;
            }
         }

         callback.onPermissionResult(requestCode, granted, permissions);
      }
   }

   /**
    * Each typed request passes its TYPE_ constant as the request code, so the same number also
    * selects the toast text, preference key and never-ask flag.
    */
   public static boolean requestCamera(Activity activity, PermissionCallback callback) {
      String[] permissions = CAMERA_PERMISSIONS;
      return requestWithRationale(activity, 0, permissions, callback);
   }

   public static boolean requestContacts(Activity activity, PermissionCallback callback) {
      String[] permissions = CONTACT_PERMISSIONS;
      return requestWithRationale(activity, 1, permissions, callback);
   }

   public static boolean requestLocation(Activity activity, PermissionCallback callback) {
      // Location requests ignore the never-ask flag, so they call
      // ActivityCompat.requestPermissions whenever any location permission is missing.
      boolean ignoreNeverAsk = true;
      String[] permissions = LOCATION_PERMISSIONS;
      return requestPermissions(activity, 2, permissions, ignoreNeverAsk, callback);
   }

   public static boolean requestAudio(Activity activity, PermissionCallback callback) {
      String[] permissions = AUDIO_PERMISSIONS;
      return requestWithRationale(activity, 3, permissions, callback);
   }

   /**
    * Uses the storage code 4 with whatever array the caller supplies, so the storage flag and
    * preference key are shared by every permission set passed here.
    */
   public static boolean requestStoragePermission(Activity activity, String[] permissions, PermissionCallback callback) {
      return requestWithRationale(activity, 4, permissions, callback);
   }

   public static boolean requestCameraAudio(Activity activity, PermissionCallback callback) {
      return requestWithRationale(activity, 5, CAMERA_AUDIO_PERMISSIONS, callback);
   }

   public static boolean requestRecordAudio(Activity activity, PermissionCallback callback) {
      return requestWithRationale(activity, 6, RECORD_AUDIO_PERMISSIONS, callback);
   }

   public static boolean requestCoarseLocation(Activity activity, PermissionCallback callback) {
      return requestPermissions(activity, 7, COARSE_LOCATION_PERMISSIONS, true, callback);
   }

   public static String[] getDeniedPermissions(Context context, String[] permissions) {
      ArrayList denied = new ArrayList(permissions.length);
      int count = permissions.length;
      int index = 0;

      while(true) {
         if(index >= count) {
            String[] empty = new String[0];
            String[] result = (String[])denied.toArray(empty);
            return result;
         }

         String permission = permissions[index];
         // -1 is PERMISSION_DENIED. Denied names keep their input order, and an input that is
         // fully granted yields an empty array.
         if(ContextCompat.checkSelfPermission(context, permission) == -1) {
            denied.add(permission);
         }

         ++index;
      }
   }

   /**
    * Stops at the first denied permission; an empty array counts as granted.
    */
   public static boolean hasPermissions(Context context, String[] permissions) {
      boolean granted = true;
      int count = permissions.length;
      int index = 0;

      while(true) {
         if(index >= count) {
            granted = true;
            break;
         }

         String permission = permissions[index];
         if(ContextCompat.checkSelfPermission(context, permission) == -1) {
            granted = false;
            break;
         }

         ++index;
      }

      return granted;
   }

   /**
    * True as soon as any permission in the group wants a rationale; false when none does or the
    * array is empty.
    */
   public static boolean shouldShowRationale(Activity activity, String[] permissions) {
      boolean show = true;
      int count = permissions.length;
      int index = 0;

      while(true) {
         if(index >= count) {
            show = false;
            break;
         }

         String permission = permissions[index];
         if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            break;
         }

         ++index;
      }

      return show;
   }

   /**
    * Types 1, 6 and 7, and any other value, get the default message; duration 1 is
    * Toast.LENGTH_LONG.
    */
   public static void showRationaleToast(Context context, int type) {
      int message;
      switch(type) {
      case 0:
         message = R.string.permission_camera;
         break;
      case 1:
      default:
         message = R.string.permission_default;
         break;
      case 2:
         message = R.string.permission_location;
         break;
      case 3:
         message = R.string.permission_mic;
         break;
      case 4:
         message = R.string.permission_storage;
         break;
      case 5:
         message = R.string.permission_camera_audio;
      }

      Toast.makeText(context, message, 1).show();
   }

   /**
    * Returns true when the answer was given at once or the callback was stored. It returns false
    * when a callback for the same code is already waiting, and that earlier callback stays in
    * place to receive the answer.
    */
   public static boolean requestPermissions(Activity activity, int requestCode, String[] permissions, boolean ignoreNeverAsk, PermissionCallback callback) {
      boolean handled;
      if(hasPermissions(activity, permissions)) {
         // Already granted: the callback runs synchronously before this method returns, with no
         // system call.
         callback.onPermissionResult(requestCode, true, permissions);
         handled = true;
      } else if(!ignoreNeverAsk && isNeverAskFlagged(activity, requestCode, permissions)) {
         callback.onPermissionResult(requestCode, false, permissions);
         handled = true;
      } else {
         // The request time is stored before the system call so that onRequestPermissionsResult
         // can measure how fast a denial arrived.
         markRequested(activity, requestCode);
         long now = System.currentTimeMillis();
         lastRequestTime = now;
         // The rationale toast only adds a message; both branches send the same system request.
         if(shouldShowRationale(activity, permissions)) {
            showRationaleToast(activity, requestCode);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
         } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
         }

         if(pendingCallbacks.get(Integer.valueOf(requestCode)) != null) {
            handled = false;
         } else {
            pendingCallbacks.put(Integer.valueOf(requestCode), callback);
            handled = true;
         }
      }

      return handled;
   }

   public static boolean requestWithRationale(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
      return requestPermissions(activity, requestCode, permissions, false, callback);
   }

   /**
    * Asks only for the subset that is still denied, under code 99; when nothing is denied it
    * returns false and the callback is not called.
    */
   public static boolean requestPhoneAndStorage(Activity activity, PermissionCallback callback) {
      boolean requested = false;
      String[] permissions = PHONE_STORAGE_PERMISSIONS;
      String[] denied = getDeniedPermissions(activity, permissions);
      if(denied != null) {
         int count = denied.length;
         if(count != 0) {
            requested = requestWithRationale(activity, 99, denied, callback);
         }
      }

      return requested;
   }

   public static void markRequested(Context context, int type) {
      // request codes outside the typed range (such as 99) have no preference key
      if(type < 0 || type >= PREF_KEYS.length) {
         return;
      }

      // Mode 0 is private; commit writes synchronously, so the mark is stored before the system
      // request is made.
      SharedPreferences.Editor editor = context.getSharedPreferences("permissions", 0).edit();
      String key = PREF_KEYS[type];
      editor.putInt(key, 1);
      editor.commit();
   }

   public static boolean hasNeverRequested(Context context, int type) {
      // type must be 0–7: PREF_KEYS is indexed directly, so code 99 throws
      // ArrayIndexOutOfBoundsException. A type never passed to markRequested reads the default 0
      // and gives true.
      return context.getSharedPreferences("permissions", 0).getInt(PREF_KEYS[type], 0) == 0;
   }

   public static boolean isCameraRequestPending(Context context) {
      boolean pending = false;
      if(pendingCallbacks.get(Integer.valueOf(0)) == null) {
         pending = false;
      } else {
         pending = true;
      }

      return pending;
   }

   public static boolean isAudioRequestPending(Context context) {
      boolean pending = false;
      if(pendingCallbacks.get(Integer.valueOf(3)) == null) {
         pending = false;
      } else {
         pending = true;
      }

      return pending;
   }

   public static boolean isNeverAskAgain(Activity activity, int type) {
      // type must be 0–7, because PERMISSIONS_BY_TYPE is indexed before the flag check runs.
      String[] permissions = PERMISSIONS_BY_TYPE[type];
      return isNeverAskFlagged(activity, type, permissions);
   }

   public static boolean isNeverAskFlagged(Activity activity, int type, String[] permissions) {
      // request codes outside the typed range (such as 99) carry no flag
      return type >= 0 && type < neverAskFlags.length && neverAskFlags[type];
   }

   public static void openAppSettings(Context context, String packageName) {
      Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      String target;
      // A null package name falls back to this app's own package.
      if(packageName == null) {
         target = context.getPackageName();
      } else {
         target = packageName;
      }

      Uri uri = Uri.fromParts("package", target, (String)null);
      intent.setData(uri);
      // From an Activity the settings screen is started for a result with SETTINGS_REQUEST_CODE;
      // other contexts need FLAG_ACTIVITY_NEW_TASK (268435456) to start an activity.
      if(context instanceof Activity) {
         ((Activity)context).startActivityForResult(intent, 8988);
      } else {
         intent.setFlags(268435456);
         context.startActivity(intent);
      }
   }

   public boolean isRestricted() {
      return false;
   }

   public static boolean hasCoarseLocationPermission(Context context) {
      String[] permissions = COARSE_LOCATION_PERMISSIONS;
      return hasPermissions(context, permissions);
   }

   public static boolean hasLocationPermission(Context context) {
      String[] permissions = LOCATION_PERMISSIONS;
      return hasPermissions(context, permissions);
   }

   public static boolean hasContactPermission(Context context) {
      String[] permissions = CONTACT_PERMISSIONS;
      return hasPermissions(context, permissions);
   }

   public static boolean hasStoragePermission(Context context) {
      String[] permissions = STORAGE_PERMISSIONS;
      return hasPermissions(context, permissions);
   }

   public static boolean hasPhoneStoragePermission(Context context) {
      String[] permissions = PHONE_STORAGE_PERMISSIONS;
      return hasPermissions(context, permissions);
   }

   public static boolean hasCameraPermission(Context context) {
      String[] permissions = CAMERA_PERMISSIONS;
      return hasPermissions(context, permissions);
   }

   public static boolean hasAudioPermission(Context context) {
      return hasPermissions(context, AUDIO_PERMISSIONS);
   }

   /**
    * Called either synchronously from requestPermissions or later from onRequestPermissionsResult,
    * with the request code and the permission array of that call.
    */
   public interface PermissionCallback {
      void onPermissionResult(int requestCode, boolean granted, String[] permissions);
   }
}
