/*
 * Prepares edited photos by decoding, rotating, scaling and saving them. compressToUri decodes a
 * file at reduced size and passes the bitmap to rotateAndScale, which turns it and limits the side
 * that ends up horizontal. It then hands the result to saveBitmapFile, which writes it into the
 * photo cache directory and yields a file URI. resizeFromUri leaves the whole job to
 * ImageChooserUtil with the 1920 limit. Failures are logged through the injected logger and come
 * back as null or, when rotation runs out of memory, as the untouched input.
 */
package co.valmetro.evlera.base.android.util.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import co.valmetro.evlera.base.android.util.storage.CacheStorageType
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlin.math.min
import co.valmetro.evlera.base.android.util.Logger
import app.media.CacheStorageManager
import app.device.FileUtils

class ImageEditor @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger
) {

    /**
     * Writes the bitmap to a new file named edited_<millis>.<type> under path, as PNG when type
     * contains "png" and otherwise as JPEG at quality 100. Any exception is logged and yields
     * null; a null bitmap still leaves an empty file that is returned.
     */
    fun saveBitmapFile(path: String, type: String, bitmap: Bitmap?): File? {
        return runCatching {
            File("$path/edited_${System.currentTimeMillis()}.$type").apply {
                // Clears a leftover file with the same millisecond name so createNewFile starts
                // empty.
                if (exists()) {
                    delete()
                }
                createNewFile()

                FileOutputStream(this).use { fOut ->
                    bitmap?.compress(if (type.contains("png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, fOut)
                }
            }
        }.onFailure {
            logger.error("createBitmapFile", it)
        }.getOrNull()
    }

    fun resizeFromUri(uri: Uri): File? {
        return ImageChooserUtil.resizeImageToWidth(context, uri, MAX_DIMENSION)
    }

    /**
     * Rotates by rotation degrees around the centre and scales uniformly so the side that becomes
     * the width is at most maxSide. A rotation of 0 or a null bitmap is returned as is, with no
     * scaling at all.
     */
    fun rotateAndScale(bitmap: Bitmap?, rotation: Int, maxSide: Int): Bitmap? {
        if (rotation == 0 || bitmap == null) {
            return bitmap
        }

        val matrix = Matrix().apply {
            setRotate(rotation.toFloat(), bitmap.width / 2f, bitmap.height / 2f)
        }

        var changedWidth: Int
        var changedHeight: Int
        // Counts quarter turns: 90 gives 1, 180 gives 2, 270 gives 3, and 450 gives 1 again.
        val currentRotation = (rotation / 90) % 4

        // A quarter turn (1 or 3) swaps width and height, so the limit applies to the height
        when (currentRotation) {
            // Example: a 4000×3000 bitmap with rotation 90 and maxSide 1280 gives changedHeight
            // 1280, changedWidth 4000/3000×1280 = 1706 and ratio 1280/3000 ≈ 0.427.
            1, 3 -> {
                changedHeight = min(maxSide, bitmap.height)
                changedWidth = bitmap.width
                if (changedHeight == maxSide) {
                    changedWidth = (bitmap.width.toDouble() / bitmap.height * changedHeight).toInt()
                }

                val changedRatio = changedHeight.toFloat() / bitmap.height
                matrix.postScale(changedRatio, changedRatio, (changedHeight / 2).toFloat(),
                    (changedWidth / 2).toFloat())
            }
            else -> {
                // Example: 4000×3000 with rotation 180 and maxSide 1280 gives changedWidth 1280,
                // changedHeight 960 and ratio 0.32; a bitmap already narrower than maxSide keeps
                // ratio 1.
                changedWidth = min(maxSide, bitmap.width)
                changedHeight = bitmap.height
                if (changedWidth == maxSide) {
                    changedHeight =
                        (bitmap.height.toDouble() / bitmap.width * changedWidth).toInt()
                }

                val changedRatio = changedWidth.toFloat() / bitmap.width
                matrix.postScale(changedRatio, changedRatio, (changedWidth / 2).toFloat(),
                    (changedHeight / 2).toFloat())
            }
        }

        return try {
            // The source is recycled only when a new bitmap came back, so callers must not reuse
            // the passed bitmap after a successful call.
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true).apply {
                if (bitmap != this) {
                    bitmap.recycle()
                }
            }
        } catch (oom: OutOfMemoryError) {
            logger.error("OutOfMemoryError", oom)
            bitmap
        }
    }

    /**
     * Returns null when the cache directory is unavailable or saving fails.
     */
    fun compressToUri(path: String?, rotation: Int): Uri? {
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.RGB_565
            // This first pass only fills outWidth and outHeight, without allocating pixels.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)

        // The sample size is taken from the original width against 1280, the same limit
        // rotateAndScale applies afterwards.
        val sampleSize = ImageHelper.calculateSampleSize(options.outWidth.toDouble(), 1280.0)
        options.apply {
            inJustDecodeBounds = false
            inSampleSize = sampleSize
        }

        val bitmap = rotateAndScale(ImageHelper.decodeFileWithOptions(path, options, true), rotation, 1280)
        val fileType = ".${FileUtils.getFileExtension(path)}"
        val storage = CacheStorageManager.getInstance().getCacheDir(CacheStorageType.PHOTO)?.absolutePath

        return if (storage != null) {
            val file = saveBitmapFile(storage, fileType, bitmap)
            file?.let { Uri.fromFile(it) }
        } else {
            null
        }
    }

    companion object {
        /**
         * Equals 10 × 1024 × 1024.
         */
        const val MAX_FILE_SIZE = 10_485_760L
        const val MAX_DIMENSION = 1920
    }
}
