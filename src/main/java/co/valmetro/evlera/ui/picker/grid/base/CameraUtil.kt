package co.valmetro.evlera.ui.picker.grid.base

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import co.valmetro.evlera.base.android.util.image.PhotoFiles
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject

/**
 * The picker's camera: makes the file a new photo or video is captured into (handed on as a
 * content uri for the capture launchers), and adds a captured file to the media store so that
 * the picker lists it.
 */
class CameraUtil @Inject constructor(@ApplicationContext private val context: Context) {

    enum class Type { IMAGE, VIDEO }

    private var capturedFile: File? = null

    fun prepareImageCapture(onUri: (Uri) -> Unit) =
        prepareCapture(PhotoFiles.FILE_EXTENSION, onUri, ImageMediaUriErrorHandler)

    fun prepareVideoCapture(onUri: (Uri) -> Unit) =
        prepareCapture(VIDEO_EXTENSION, onUri, VideoMediaUriErrorHandler)

    /** Asks for a photo or a video, then prepares the capture of the chosen one. */
    fun showLaunchDialog(context: Context, @StringRes photoRes: Int, @StringRes videoRes: Int, onUri: (Uri, Type) -> Unit) {
        AlertDialog.Builder(context)
            .setItems(arrayOf(context.getString(photoRes), context.getString(videoRes))) { _, which ->
                if (which == 0) prepareImageCapture(ImageMediaUriListener(onUri))
                else prepareVideoCapture(VideoMediaUriListener(onUri))
            }
            .show()
    }

    /** Scans the last captured file into the media store, then runs onScanned on the main thread. */
    fun onMediaCaptured(onScanned: () -> Unit) {
        val file = capturedFile ?: return
        capturedFile = null
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null) { _, _ ->
            Handler(Looper.getMainLooper()).post(onScanned)
        }
    }

    private fun prepareCapture(extension: String, onUri: (Uri) -> Unit, onError: (IOException) -> Unit) {
        try {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            if (!dir.exists() && !dir.mkdirs()) throw IOException("no directory $dir")
            val file = File(dir, PhotoFiles.createTimestampName() + extension)
            capturedFile = file
            PhotoFiles.getFileUri(context, file)?.let(onUri)
        } catch (e: IOException) {
            onError(e)
        }
    }

    companion object {
        const val VIDEO_EXTENSION = ".mp4"
    }
}
