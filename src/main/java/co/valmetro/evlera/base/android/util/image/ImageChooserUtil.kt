/*
 * Moves images between the camera, the gallery picker, the app's image cache and the public media
 * store. Capture starts with createImageFile, which supplies a cache file for startCamera* to hand
 * out through a FileProvider. Picked or captured URIs are turned into file paths by
 * getPathFromUri. resizeAndCompressImage and the copyToGallery variants then work on those paths.
 * The timestamped names from generateFileName are shared by the cache files and the temp files
 * written by saveBitmapToFile.
 */
package co.valmetro.evlera.base.android.util.image

import android.app.Activity
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import app.media.CacheStorageManager
import co.valmetro.evlera.base.android.util.MediaScanner
import co.valmetro.evlera.base.android.util.storage.CacheStorageType
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageChooserUtil {

    @JvmField
    val TAG: String = ImageChooserUtil::class.java.simpleName

    /**
     * Prefix of every generated name; createImageFile and saveBitmapToFile both build names from
     * it through generateFileName.
     */
    const val PHOTO_FILE_PREFIX: String = "W_"
    const val IMAGE_FILE_SUFFIX: String = ".jpg"
    const val JPEG_SUFFIX: String = ".jpg"

    /**
     * Bound on the longer side of a resized image, in pixels, used by resizeImage.
     */
    const val DEFAULT_MAX_SIZE: Int = 640 // 640x640

    /**
     * Returns null rather than throwing. createNewFile fails when a file of that name exists, so
     * two calls within the same second collide because the name has one-second resolution.
     */
    @JvmStatic
    fun createImageFile(): File? {
        val file = "${generateFileName()}$IMAGE_FILE_SUFFIX"

        try {
            val outputDir = CacheStorageManager.getInstance().getCacheDir(CacheStorageType.IMAGE)
            val outputFile = File(outputDir, file)
            if (outputFile.createNewFile()) {
                return outputFile
            } else {
                Log.e(TAG, "Failed to create new file!")
                return null
            }
        } catch (t: Throwable) {
            Log.e(TAG, "Failed to call createImageFile!", t)
            return null
        }
    }

    /**
     * Asks the resolver for the MediaStore DATA column. On a null cursor, a missing column, an
     * empty result (getString then throws and is caught) or a null value, it falls back to the
     * URI's own path.
     */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String? {
        var cursor: Cursor? = null
        var path: String? = null

        try {
            cursor = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.Media.DATA),
                null,
                null,
                null
            )
            if (cursor != null) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                path = cursor.getString(columnIndex)
            }
        } catch (ignore: Throwable) {
        } finally {
            cursor?.close()
        }
        return path ?: uri.path
    }

    /**
     * Timestamp to the second in Locale.US, so digits stay ASCII whatever the device language.
     */
    @JvmStatic
    fun generateFileName(): String {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

        return "${PHOTO_FILE_PREFIX}$timeStamp"
    }

    /**
     * Android Q (API 29) and later go through a MediaStore insert; older versions rename the file
     * into a public directory.
     */
    @JvmStatic
    fun copyToGallery(context: Context, uri: Uri): Uri? {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            moveToGalleryApi29(context, uri)
        } else {
            moveToGalleryLegacy(context, uri)
        }
    }

    /**
     * The file path comes from uri.path, so this expects a file: URI such as the one
     * moveToGalleryLegacy builds.
     */
    fun scanMediaFile(context: Context, uri: Uri) {
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.data = uri
        context.sendBroadcast(scanIntent)

        val file = File(uri.path)
        MediaScanner(context, file, null)
    }

    /**
     * Picks the largest power-of-two buffer, from 16 MB down, that is smaller than the memory the
     * system reports as available.
     */
    fun getCopyBufferSize(context: Context): Long {
        // alloc size(2^24 byte; 16MB)
        var allocSize = 0x1000000L
        // least cache size(2^12 byte; 4KB)
        val cacheMinSize = 0x1000L

        val actManager = context.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        actManager.getMemoryInfo(memInfo)

        // Trace: with availMem at 10 MB, 16 MB is too large, so the size halves to 8 MB and that
        // is returned. Sizes tried go down to 8 KB; once the size reaches 4 KB the loop ends and 0
        // comes back.
        while (allocSize > cacheMinSize) {
            if (memInfo.availMem > allocSize) {
                return allocSize
            }
            allocSize /= 2
        }
        return 0
    }

    /**
     * 2^24 bytes, that is 16 MB.
     */
    const val MAX_ALLOC_BYTES: Long = 16777216L

    /**
     * Inserts a pending MediaStore row, streams the file's bytes into it, deletes the source file
     * and then clears the pending flag. Any exception, including a null insert result hitting !!,
     * is logged and yields null.
     */
    @RequiresApi(android.os.Build.VERSION_CODES.Q)
    fun moveToGalleryApi29(context: Context, uri: Uri): Uri? {
        val path = getPathFromUri(context, uri) ?: return null
        try {
            // The MIME type comes only from the extension in the URI string, so a URI without a
            // recognised extension returns null below.
            val formatType = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(formatType)
            val fromFile = File(path)
            val resolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fromFile.getName())
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // While IS_PENDING is 1, MediaStore keeps the new item from other apps until the
            // update after the copy sets it back to 0.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
            // This method only runs on API 29 and later, so the primary external volume is the
            // branch taken.
            val collection: String =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                } else {
                    MediaStore.VOLUME_EXTERNAL
                }
            val contentUri: Uri
            if (mimeType != null && mimeType.contains("image")) {
                contentUri = MediaStore.Images.Media.getContentUri(collection)
            } else if (mimeType != null && mimeType.contains("video")) {
                contentUri = MediaStore.Video.Media.getContentUri(collection)
            } else {
                return null
            }
            val outputUri = resolver.insert(contentUri, contentValues)!!
            // 파일 복사
            resolver.openOutputStream(outputUri)?.use { outputStream ->
                FileInputStream(fromFile).use { fileInStream ->
                    val allocSize = getCopyBufferSize(context).toInt()
                    if (allocSize > 0) {
                        val buffer = ByteArray(allocSize)
                        var readLen: Int
                        // read returns -1 at end of stream, which stops the loop; each pass writes
                        // only the bytes actually read.
                        while (fileInStream.read(buffer).also { readLen = it } > 0) {
                            outputStream.write(buffer, 0, readLen)
                        }
                    } else {
                        Log.e(TAG, "moveToGalleryMoreThan29() allocSize = 0")
                    }
                    fileInStream.close()
                }
                outputStream.close()
                // 원본 삭제
                fromFile.delete()
            }
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(outputUri, contentValues, null, null)
            return outputUri
        } catch (error: Throwable) {
            Log.e(TAG, "moveToGalleryMoreThan29() error", error)
            return null
        }
    }

    /**
     * Moves, rather than copies, the file into the public Pictures or Movies directory under the
     * same name, then broadcasts a scan. renameTo returns false when the move cannot be done in
     * place, and that case returns null.
     */
    fun moveToGalleryLegacy(context: Context, uri: Uri): Uri? {
        var path = getPathFromUri(context, uri) ?: return null
        try {
            var formatType = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(formatType)
            var fromFile = File(path);
            var toFile: File?
            if (mimeType?.contains("image") == true) {
                toFile = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    fromFile.getName()
                );
            } else if (mimeType?.contains("video") == true) {
                toFile = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    fromFile.getName()
                );
            } else {
                return null
            }
            if (!fromFile.renameTo(toFile)) {
                Log.e(TAG, "moveToGalleryLegacy() rename failed")
                return null
            }
            var ret = Uri.fromFile(toFile)
            if (ret != null) {
                scanMediaFile(context, ret);
                return ret;
            }
        } catch (e: Throwable) {
            Log.e(TAG, "moveToGalleryLegacy() error", e)
        }
        return null
    }


    /**
     * The picked image's URI arrives in the activity's onActivityResult under requestCode.
     */
    fun startPickImageActivity(activity: Activity, requestCode: Int) {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        activity.startActivityForResult(pickIntent, requestCode)
    }

    /**
     * startActivityFromFragment routes the result to this fragment's onActivityResult instead of
     * the activity's.
     */
    fun startPickImageFragment(fragment: Fragment, requestCode: Int) {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        fragment.requireActivity()
            .startActivityFromFragment(fragment, pickIntent, requestCode)
    }

    /**
     * Does nothing when no app can handle ACTION_IMAGE_CAPTURE. The authority "<package>.provider"
     * must match a FileProvider declared in the manifest whose paths cover photoFile's directory;
     * otherwise getUriForFile throws IllegalArgumentException.
     */
    fun startCameraActivity(activity: Activity, photoFile: File, requestCode: Int) {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        captureIntent.resolveActivity(activity.getPackageManager())?.also {
            val fileUri = Uri.fromFile(photoFile)
            val photoUri = FileProvider.getUriForFile(
                activity, activity.getApplicationContext()
                    .getPackageName() + ".provider", File(fileUri.path)
            )
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            // The read grant lets the camera app open the content URI it was given; the file
            // itself stays in the app's cache directory.
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            activity.startActivityForResult(captureIntent, requestCode)
        }
    }

    fun startCameraFragment(fragment: Fragment, photoFile: File, requestCode: Int) {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        captureIntent.resolveActivity(fragment.requireActivity().getPackageManager())?.also {
            val fileUri = Uri.fromFile(photoFile)
            val photoUri = FileProvider.getUriForFile(
                fragment.requireContext(),
                fragment.requireContext().applicationContext.packageName + ".provider",
                File(fileUri.path)
            )
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            fragment.requireActivity()
                .startActivityFromFragment(fragment, captureIntent, requestCode)
        }
    }

    /**
     * Caps the longer side at 640 px and keeps JPEG quality at 100.
     */
    fun resizeImage(context: Context, imageUri: Uri): File? {
        // original => resizedImageWidth
        return ImageChooserUtil.resizeImageToWidth(context, imageUri, DEFAULT_MAX_SIZE)
    }

    fun resizeImageToWidth(context: Context, imageUri: Uri, resizedImageWidth: Int): File? {
        return ImageChooserUtil.resizeAndCompressImage(context, imageUri, resizedImageWidth, 100)
    }

    /**
     * Decodes the full image, scales it so its longer side is at most resizedImageWidth, and
     * applies the EXIF rotation. It then writes a new JPEG to the image cache. Returns null when
     * the path or decode fails, or when writing throws IOException.
     */
    fun resizeAndCompressImage(
        context: Context, imageUri: Uri, resizedImageWidth: Int, compressQuality: Int
    ): File? {
        val imageUrl = ImageChooserUtil.getPathFromUri(context, imageUri) ?: return null
        val src = BitmapFactory.decodeFile(imageUrl)
        src ?: return null

        var rotate: Int = 0
        try {
            val exif = ExifInterface(imageUrl)
            val exifOrientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            // Only the three plain rotations are handled; mirrored or transposed orientations fall
            // to 0 and the pixels stay as stored.
            rotate = when (exifOrientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (ignore: Throwable) {
        }

        // scale image
        var w = src.width
        var h = src.height

        // Example with a width of 640: 4000x3000 scales by 0.16 to 640x480, and 3000x4000 becomes
        // 480x640. Images whose longer side is already within the bound keep their size; square
        // images take the else branch.
        if (w > h) {
            if (resizedImageWidth < w) {
                val scale = resizedImageWidth.toFloat() / w.toFloat()
                w = resizedImageWidth
                h = (h.toFloat() * scale).toInt()
            }
        } else {
            if (resizedImageWidth < h) {
                val scale = resizedImageWidth.toFloat() / h.toFloat()
                h = resizedImageWidth
                w = (w.toFloat() * scale).toInt()
            }
        }

        val dst = Bitmap.createScaledBitmap(src, w, h, true)

        val rotated: Bitmap
        if (rotate != 0) {
            val matrix = Matrix()
            // Bitmap.createBitmap with a rotation matrix returns the rotated size, so a 90-degree
            // turn of 640x480 yields 480x640.
            matrix.setRotate(rotate.toFloat(), w * 0.5f, h * 0.5f)
            rotated = Bitmap.createBitmap(dst, 0, 0, w, h, matrix, true)
            // The scaled copy is no longer needed once the rotated one exists.
            dst.recycle()
        } else {
            rotated = dst
        }

        // Compress to jpg format
        return try {
            ImageChooserUtil.saveBitmapToFile(rotated, compressQuality)
        } catch (ignore: IOException) {
            null
        } finally {
            src.recycle()
            rotated.recycle()
        }
    }

    /**
     * createTempFile adds random characters between prefix and suffix, so unlike createImageFile
     * two calls in the same second still get distinct files.
     */
    @Throws(IOException::class)
    fun saveBitmapToFile(bitmap: Bitmap, compressQuality: Int): File {
        val photoFile = File.createTempFile(
            ImageChooserUtil.generateFileName(),  /* prefix */
            ImageChooserUtil.JPEG_SUFFIX,  /* suffix */
            CacheStorageManager.getInstance().getCacheDir(CacheStorageType.IMAGE) /* directory */
        )

        val os = FileOutputStream(photoFile)
        // compressQuality is a value between 0 and 100.
        // 0 means compress for max. size, 100 means compress for max. quality
        val quality: Int = Math.max(0, Math.min(compressQuality, 100))
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)
        os.close()

        return photoFile;
    }


}
