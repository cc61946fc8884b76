/*
 * Names camera photo files and exposes them to other apps. createImageFile builds a path in the
 * public DCIM directory from createTimestampName. getFileUri turns a file into a content URI
 * through the app's FileProvider, and grantFileUri also grants read access on it.
 */
package co.valmetro.evlera.base.android.util.image

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PhotoFiles {
    const val FILE_PREFIX = "W_"
    const val FILE_EXTENSION = ".jpg"

    /**
     * Only builds the path; nothing is created on disk. Two calls in the same second yield the
     * same name.
     */
    fun createImageFile(): File {
        val imageFileName = createTimestampName() + FILE_EXTENSION
        return File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), imageFileName)
    }

    /**
     * Locale.US keeps the digits ASCII, giving names shaped like W_yyyyMMdd_HHmmss.
     */
    fun createTimestampName(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).run {
        FILE_PREFIX + format(Date())
    }

    fun grantFileUri(context: Context, file: File): Uri? {
        return getFileUri(context, file)?.also {
            context.grantUriPermission("*", it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * The authority must match the provider declared for this package; FileProvider throws
     * IllegalArgumentException for files outside its configured paths.
     */
    fun getFileUri(context: Context, file: File): Uri? {
        return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    }
}
