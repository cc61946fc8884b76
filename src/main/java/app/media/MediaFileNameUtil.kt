package app.media

import android.os.Build
import android.os.Environment
import co.valmetro.evlera.base.android.extensions.isFalse
import co.valmetro.evlera.base.android.util.image.PhotoFiles
import co.valmetro.evlera.base.model.community.mediaviewer.ImageDownloadContentFrom
import java.io.File
import app.text2.StringUtils

object MediaFileNameUtil {
    fun getMediaFile(additionalPath: String): File {
        // Android Q and later place files under the public Downloads directory, and earlier
        // versions use DCIM.
        val file: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                additionalPath
            )
        } else {
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                additionalPath
            )
        }

        if (!file.parentFile?.exists().isFalse()) {
            return file
        }

        file.parentFile?.mkdirs()

        return file
    }

    fun buildFileName(
        contentFrom: ImageDownloadContentFrom,
        communityName: String,
        url: String
    ): String {
        // The sanitized community name fills %s. For example, FEED with "A/B!" gives "Evlera/AB!
        // Fan".
        var path = when (contentFrom) {
            ImageDownloadContentFrom.NOTICE -> "Evlera/%s Notice"
            ImageDownloadContentFrom.MEDIA, ImageDownloadContentFrom.DM, ImageDownloadContentFrom.DM_GALLERY -> "Evlera/%s Media"
            ImageDownloadContentFrom.FEED -> "Evlera/%s Fan"
            ImageDownloadContentFrom.MOMENT -> "Evlera/%s Artist"
        }.format(sanitizeName(communityName))

        var extension = ""

        // First five characters of the URL's MD5, falling back to the current time
        val name = runCatching {
            // This takes the last path segment from its last dot onward. With no dot there,
            // substring(-1) throws, so the timestamp name is used and extension stays empty.
            extension = url.substringAfterLast("/").let { it.substring(it.lastIndexOf(".")) }
            StringUtils.md5(url)?.let { it.substring(0, 5.coerceAtMost(it.length)) }
                ?: System.currentTimeMillis().toString()
        }.getOrElse {
            System.currentTimeMillis().toString()
        }

        // The result looks like "Evlera/AB! Fan/Evlera_" followed by the five name characters
        // and the extension.
        path = "$path/Evlera_$name"

        return path + extension
    }

    fun buildDownloadPath(
        contentFrom: ImageDownloadContentFrom,
        fileName: String
    ): String {
        // Every content type uses the fixed folder name "download" here instead of a community
        // name.
        val path = when (contentFrom) {
            ImageDownloadContentFrom.NOTICE -> "Evlera/%s Notice"
            ImageDownloadContentFrom.MEDIA, ImageDownloadContentFrom.DM, ImageDownloadContentFrom.DM_GALLERY -> "Evlera/%s Media"
            ImageDownloadContentFrom.FEED -> "Evlera/%s Fan"
            ImageDownloadContentFrom.MOMENT -> "Evlera/%s Artist"
        }.format(sanitizeName("download"))

        return "$path/Evlera_$fileName"
    }

    fun getExtension(url: String): String? {
        // Without a dot the whole URL is checked. For example, "b.PNG" gives ".PNG" and "b.gif"
        // gives null.
        val ext = url.substringAfterLast(".")

        val name: String? =
            if (ext.endsWith("jpg", ignoreCase = true) || ext.endsWith("png", ignoreCase = true)) {
                ext
            } else null

        return name?.let { ".$name" }
    }

    // Removes every character outside the allowed set for folder names
    fun sanitizeName(communityName: String): String =
        Regex("[^A-Za-z0-9\\ \\()\\@\\_\\'\\!\\&]+").replace(communityName, "")

    fun getRootPath() = PhotoFiles.createTimestampName()
}
