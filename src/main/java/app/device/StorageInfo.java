/*
 * Reports storage space and picks storage paths for the app. Space figures come from StatFs on
 * external storage, the system root directory or a given file, computed as block count times block
 * size, and are returned as raw bytes, truncated to whole mebibytes, or formatted for display. The
 * path helpers read the app's data directory and choose an external or internal files directory,
 * with a fixed fallback path.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class StorageInfo {
   public static long getExternalAvailableBytes() {
      StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
      // Blocks and block size are widened to long before multiplying: 2,000,000 blocks of 4096
      // bytes is 8,192,000,000, which lies beyond the int range.
      long availableBlocks = (long)stat.getAvailableBlocks();
      long blockSize = (long)stat.getBlockSize();
      return availableBlocks * blockSize;
   }

   public static long getExternalTotalBytes() {
      StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
      long blockCount = (long)stat.getBlockCount();
      long blockSize = (long)stat.getBlockSize();
      return blockCount * blockSize;
   }

   public static String getLibPath(Context context) {
      String path = "";

      try {
         StringBuilder builder = new StringBuilder();
         // Builds dataDir plus "/lib/"; if the app's own package cannot be found, the empty string
         // is returned instead.
         String dataDir = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).dataDir;
         String libPath = builder.append(dataDir).append("/lib/").toString();
         path = libPath;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      return path;
   }

   public static long getRootAvailableMb() {
      // 1048576 is 2^20, and integer division truncates: 3000 blocks of 4096 bytes is 12,288,000
      // bytes, which gives 11, not 11.7.
      long megabyte = 1048576L;
      StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
      long availableBlocks = (long)stat.getAvailableBlocks();
      long blockSize = (long)stat.getBlockSize();
      return availableBlocks * blockSize / megabyte;
   }

   public static long getRootTotalMb() {
      long megabyte = 1048576L;
      StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
      long blockCount = (long)stat.getBlockCount();
      long blockSize = (long)stat.getBlockSize();
      return blockCount * blockSize / megabyte;
   }

   public static long getSystemUsedSpaceMb() {
      long megabyte = 1048576L;
      StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
      long blockCount = (long)stat.getBlockCount();
      long blockSize = (long)stat.getBlockSize();
      // Total and available are each truncated before subtracting, so the result can differ by one
      // from truncating the used bytes directly.
      long totalMb = blockCount * blockSize / megabyte;
      long availableBlocks = (long)stat.getAvailableBlocks();
      long availableBlockSize = (long)stat.getBlockSize();
      long availableMb = availableBlocks * availableBlockSize / megabyte;
      return totalMb - availableMb;
   }

   public static boolean isExternalStorageAvailable(boolean requireWritable) {
      boolean available = false;
      String state = Environment.getExternalStorageState();
      // "mounted" counts in both modes; the read-only state counts only when requireWritable is
      // false, and any other state gives false.
      if("mounted".equals(state)) {
         available = true;
      } else if(!requireWritable) {
         if("mounted_ro".equals(state)) {
            available = true;
         }
      }

      return available;
   }

   public static String getStoragePath(Context context) {
      // Tries the app's external files directory, then its internal one, and uses "/sdcard/" only
      // when neither exists.
      File dir = context.getExternalFilesDir((String)null);
      String path;
      if(dir != null && dir.exists()) {
         path = dir.getAbsolutePath();
      } else {
         dir = context.getFilesDir();
         if(dir != null && dir.exists()) {
            path = dir.getAbsolutePath();
         } else {
            path = "/sdcard/";
         }
      }

      return path;
   }

   public static String formatAvailableSpace(Context context, File file) {
      StatFs stat = new StatFs(file.getPath());
      long availableBlocks = (long)stat.getAvailableBlocks();
      long blockSize = (long)stat.getBlockSize();
      long bytes = availableBlocks * blockSize;
      // Formatter.formatFileSize turns the byte count into a short string with units for the
      // context's locale.
      return Formatter.formatFileSize(context, bytes);
   }

   public static String formatTotalSpace(Context context, File file) {
      StatFs stat = new StatFs(file.getPath());
      long blockCount = (long)stat.getBlockCount();
      long blockSize = (long)stat.getBlockSize();
      long bytes = blockCount * blockSize;
      return Formatter.formatFileSize(context, bytes);
   }
}
