/*
 * Loads the image at a content URI through Glide as a bitmap, bypassing Glide's disk cache. On an
 * IO coroutine it writes the bitmap to a file path as a JPEG at quality 90, then stamps EXIF
 * description, width and height tags. copyFirstFrame suspends until Glide reports success or
 * failure, then resumes with the bitmap's dimensions or with null. The shared scope is cancelled
 * and replaced at the start of each call, so starting a new copy cancels a save still running from
 * an earlier one.
 */
package co.valmetro.evlera.ui.picker.grid.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext as AppContext
import co.valmetro.evlera.base.android.util.Logger as Logger3

class XEyeImageUtil @Inject constructor(
    @param:AppContext private val context: Context,
    private val logger: Logger3
) {
    var scope = CoroutineScope(Dispatchers.IO)

    /**
     * @return Copy result with the success flag and the width and height of the saved first frame
     */
    suspend fun copyFirstFrame(uri: Uri, filePath: String): XEyeImageCopyResult? = suspendCancellableCoroutine { continuation ->
        if (scope.isActive) {
            // Cancelling drops any earlier save job, and a fresh scope is needed because a
            // cancelled scope would start no new work.
            scope.cancel()
            scope = CoroutineScope(Dispatchers.IO)
        }

        Glide.with(context)
            .asBitmap()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    scope.launch {
                        try {
                            // saveBitmap returns the file's length after writing. A value of 0
                            // means the compress wrote nothing or the file was deleted, so
                            // throwing routes to the catch and the caller gets null.
                            if (saveBitmap(resource, filePath) == 0L) throw IOException("No file written")

                            val bitmapWidth = resource.width
                            val bitmapHeight = resource.height

                            ExifInterface(filePath).apply {
                                setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, "fan-letter-draft")
                                setAttribute(ExifInterface.TAG_IMAGE_WIDTH, bitmapWidth.toString())
                                setAttribute(ExifInterface.TAG_IMAGE_LENGTH, bitmapHeight.toString())
                                saveAttributes()
                            }

                            continuation.resume(XEyeImageCopyResult(true, bitmapWidth, bitmapHeight), null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (continuation.isActive) continuation.resume(null, null)
                        }
                    }.invokeOnCompletion {
                        // Covers a job cancelled before it resumed, for example by a newer call
                        // replacing the scope, so the caller still receives null instead of
                        // staying suspended.
                        if (continuation.isActive) continuation.resume(null, null)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // A failed load ends the call with null, the same result as a failed save.
                    if (continuation.isActive) continuation.resume(null, null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private suspend fun saveBitmap(bitmap: Bitmap, filePath: String) = withContext(Dispatchers.IO) {
        val file = File(filePath)

        // Removing an existing file first means the length checked later reflects only this write.
        if (file.isFile && file.exists()) {
            file.delete()
        }

        // If cannot make directory (Directory may already been made)
        val parent = file.parentFile
        // Creates missing parent directories so createNewFile and the output stream can open the
        // path.
        if ((parent != null && !parent.exists()) || file.parentFile?.isDirectory == false) {
            file.parentFile?.mkdirs()
        }

        var os: OutputStream? = null
        try {
            file.createNewFile()
            os = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)
        } catch (e: Exception) {
            e.printStackTrace()
            // Deleting a partly written file makes the returned length 0, which the caller treats
            // as failure.
            file.delete()
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return@withContext file.length()
    }
}
