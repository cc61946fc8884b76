/*
 * Resolves media and content URIs to file paths, classifies URI strings, and carries out small
 * file tasks such as deletion, existence checks, free-space lookup and copying raw resources to
 * disk. Path parsing is layered: a private backward scan for a delimiter feeds getFileExtension
 * and getFileName, and makeUniqueFilePath combines both to build a sibling path. The object keeps
 * no mutable state, so its functions can be called in any order.
 */
package com.navercorp.vlogcommon.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.StatFs
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileNotFoundException

object VlogFileUtils {
    private const val FILE_SCHEME = "file"
    private const val ANDROID_ASSET_PATH = "/android_asset"
    private const val ANDROID_STORAGE_PATH = "/storage"

    private const val CONTENT_MEDIA = "content://media"

    @SuppressLint("Range")
    fun readFilePath(context: Context, uri: Uri): String? {
        // A path under /storage is returned unchanged whatever the scheme, and the resolver query
        // is skipped.
        if (uri.path?.startsWith(ANDROID_STORAGE_PATH) == true) return uri.path
        var path: String? = null
        // Only content-scheme URIs are queried for the DATA column; any other scheme gives null.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, true)) {
            val cursor = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.MediaColumns.DATA),
                null,
                null,
                null,
            )
            cursor?.use {
                if (it.moveToFirst()) {
                    val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                    // A missing column gives index -1, which leaves path null instead of throwing.
                    if (index >= 0) path = it.getString(index)
                }
            }
        }
        return path
    }

    fun Uri.isContentMediaUri() = toString().startsWith(CONTENT_MEDIA, true)

    fun getAvailableStorageSize(outputPath: String): Long {
        return try {
            // Free space is read from the parent directory because the output file may not exist
            // yet.
            val statFs = StatFs(File(outputPath).parent)
            statFs.availableBytes
        } catch (exception: Exception) {
            // Any failure reports unlimited space, so a size check against this value passes
            // instead of blocking.
            Long.MAX_VALUE
        }
    }

    fun isValidFile(filePath: String): Boolean {
        val file = File(filePath)
        // A missing file and a zero-length file both count as invalid.
        return file.exists() && file.length() > 0
    }

    fun removeFile(filePath: String) {
        val file = File(filePath)
        if (file.isFile && file.exists()) {
            file.delete()
        }
    }

    fun deleteFile(context: Context, fileUri: Uri): Result<Any?> {
        return runCatching {
            // The success value depends on the API level: from Q it is the Int row count from the
            // resolver; below Q it is the Boolean from File.delete, or null when the URI has no
            // path or the file is absent. Thrown exceptions become the Result's failure.
            val result: Any? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.contentResolver.delete(fileUri, null, null)
            } else {
                fileUri.path?.let {
                    val file = File(it)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
            result
        }
    }

    /**
     * The detail lambda runs only when an exception is about to be thrown, and its text is added
     * on a new line. A blank path and a missing file produce different messages.
     */
    @Throws(FileNotFoundException::class)
    fun verifyFileExist(filePath: String, detail: (() -> String)? = null) {
        if (filePath.isBlank()) {
            throw FileNotFoundException(
                detail?.let { "File path is empty.\n${it()}" } ?: "File path is empty.",
            )
        } else {
            if (!File(filePath).exists()) {
                var message = "File does not exist. ($filePath)"
                detail?.let { message += "\n${it()}" }
                throw FileNotFoundException(message)
            }
        }
    }

    fun copyResourceToLocalFile(context: Context, resId: Int, directory: File, filename: String): String? {
        var filePath: String? = null
        // A failure to open is logged and becomes null, so the copy is skipped and null is
        // returned.
        val res = try {
            context.resources.openRawResource(resId)
        } catch (e: Exception) {
            Log.d("copyResourceToLocalFile", "openRawResource failed: $e")
            null
        }
        try {
            res?.use { ins ->
                val outFile = File(directory, filename)
                outFile.parentFile.mkdirs()
                outFile.outputStream().use { out ->
                    val buffer = ByteArray(4096)
                    var rdCount = ins.read(buffer)
                    // Reads go on in 4096-byte chunks until read returns -1 at the end of the
                    // stream.
                    while (rdCount > 0) {
                        out.write(buffer, 0, rdCount)
                        rdCount = ins.read(buffer)
                    }
                }
                // The path is set only after the whole copy succeeds, so a failure partway returns
                // null even if a partial file is left on disk.
                filePath = outFile.canonicalPath
            }
        } catch (e: Exception) {
            Log.d("copyResourceToLocalFile", "Stream copy failed: $e")
        }
        return filePath
    }

    /**
     * Scans backward from the last character down to startIndex inclusive. Returns the last index
     * of delimiter at or after startIndex, or -1; an empty string or a startIndex past the end
     * gives -1.
     */
    private fun String.lastIndexOfImproved(delimiter: Char, startIndex: Int = 0): Int {
        val lastIndex = this.lastIndex
        return if (startIndex <= lastIndex) {
            var idx = lastIndex
            while (this[idx] != delimiter) {
                if (idx == startIndex) return -1
                idx--
            }
            idx
        } else {
            -1
        }
    }

    fun getFileExtension(path: String, includeDot: Boolean = false): String {
        // Starting after the last separator stops dots in directory names from being taken as the
        // extension delimiter.
        val startIndex =
            path.lastIndexOf(File.separatorChar).let { if (it == -1) 0 else it + 1 }
        val delimIndex = path.lastIndexOfImproved('.', startIndex) // find last delimiter index
        if (delimIndex == -1) return ""

        // For example, "/a/b.tar.gz" gives "gz", or ".gz" with the dot. "a." gives "" without the
        // dot. ".bashrc" gives "bashrc" because a leading dot counts.
        val extIndex = if (includeDot) delimIndex else (delimIndex + 1)
        if (path.length == extIndex) return ""

        return path.substring(extIndex)
    }

    fun getFileName(path: String, includeExtension: Boolean = false): String {
        val startIndex = path.lastIndexOf(File.separatorChar)
        // For example, "/x/y.mp4" gives startIndex 2 and endIndex 4, so the name is "y", or
        // "y.mp4" with the extension. With no separator, "y.mp4" becomes "y" through substring(0,
        // 1).
        val endIndex = path.lastIndexOfImproved('.', maxOf(startIndex, 0))

        return when {
            includeExtension && startIndex >= 0 -> {
                path.substring(startIndex + 1)
            }

            includeExtension && startIndex < 0 -> path
            !includeExtension && endIndex >= 0 -> path.substring(startIndex + 1, endIndex)
            !includeExtension && startIndex >= 0 && endIndex < 0 -> path.substring(startIndex + 1)
            else -> path
        }
    }

    fun makeUniqueFilePath(path: String): String {
        if (!File(path).exists()) return path

        val extension = getFileExtension(path, includeDot = true)
        val fileName = getFileName(path)
        val startIndex = path.lastIndexOf(File.separatorChar).let { if (it < 0) path.length else it }
        val baseDir = path.substring(startIndex = 0, endIndex = startIndex)
        // Each round adds "(2)" before the extension and recurses until the path is free, so
        // "/d/v.mp4" becomes "/d/v(2).mp4", then "/d/v(2)(2).mp4".
        val newPath = "$baseDir${File.separatorChar}${fileName}(2)$extension"
        return makeUniqueFilePath(newPath)
    }

    fun isHttpUri(uri: String) = Uri.parse(uri).isHttpUri()

    fun Uri.isHttpUri(): Boolean =
        toString().let { it.startsWith("http", true) || it.startsWith("https", true) }

    fun Uri.isAssetFileUri() =
        scheme.equals(FILE_SCHEME, true) &&
                path?.startsWith(ANDROID_ASSET_PATH, true) == true

    fun isAssetUri(uri: String) = Uri.parse(uri).isAssetFileUri()

    /**
     * Removes the asset prefix wherever it appears in the string, ignoring case, not only at the
     * start.
     */
    fun stripAssetBasePath(uri: String) = uri.replace("file:///android_asset/", "", true)

    fun Uri.isStorageFileUri() =
        scheme.equals(FILE_SCHEME, true) &&
                path?.startsWith(ANDROID_STORAGE_PATH, true) == true

    fun hasContentsDir(dirPath: String): Boolean {
        val dir = File(dirPath)
        // A null listing, such as one from an unreadable directory, counts as empty.
        return dir.exists() && dir.isDirectory && dir.listFiles()?.isNotEmpty() == true
    }
}
