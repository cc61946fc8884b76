/*
 * Downloads or saves images that the in-app browser receives as JsContent, and reports results
 * through optional callbacks that carry a BrowserState on failure. download passes URL content to
 * MediaDownloader. saveDataUri and shareImageData both send data-URI content through
 * saveImageToFile, which compresses the bitmap on an IO coroutine and media-scans the file before
 * calling back. A JsContent value that a method does not handle is answered at once with
 * BrowserState.Idle. Save results arrive asynchronously, after the public method has returned.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.media.MediaFileNameUtil
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.base.android.ServiceLanguage
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.DownloadFailedReason
import co.valmetro.evlera.base.android.util.DownloadResult
import co.valmetro.evlera.base.android.util.MediaDownloader
import co.valmetro.evlera.base.android.util.image.ImageHelper
import co.valmetro.evlera.base.android.util.image.PhotoFiles
import co.valmetro.evlera.base.model.community.mediaviewer.ImageDownloadContentFrom
import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object InAppBrowserUtil {

    /**
     * Resolved on first use, so AppGlobals.instance is only read once some method logs.
     */
    private val logger by lazy {
        AppGlobals.instance.logger
    }

    /**
     * Keeps only the part after the last separator, e.g. "a/b/cat.png" becomes "cat.png", so the
     * given filename adds no directories to the path.
     */
    private fun lastPathSegment(name: String): String = File(name).name

    // download image file
    fun download(
        content: JsContent,
        context: Context,
        serviceLanguage: ServiceLanguage,
        onSuccess: ((filePath: Uri) -> Unit)? = null,
        onFail: ((state: BrowserState) -> Unit)? = null,
    ) {
        logger.debug("download - type:${content.name} url:${content.content}")
        when (content) {
            JsContent.URL, JsContent.IMAGE_URL -> {
                val source = content.content
                val ext = MediaFileNameUtil.getExtension(source)
                // With neither a filename nor an extension the target file cannot be named, so the
                // call ends with Idle and nothing is enqueued.
                if (content.filename.isNullOrEmpty() && ext.isNullOrEmpty()) {
                    onFail?.invoke(BrowserState.Idle)
                    return
                }

                // Example: with root path R and filename "x/cat.png" this gives R + "_cat.png".
                // With no filename and ext "jpg" it gives R + "jpg", exactly as getExtension
                // returned it.
                val filename = MediaFileNameUtil.getRootPath() + (content.filename?.takeIf { it.isNotEmpty() }?.let { "_" + lastPathSegment(it) } ?: ext)
                val path = MediaFileNameUtil.buildDownloadPath(ImageDownloadContentFrom.MEDIA, filename)
                MediaDownloader.enqueueDownload(context, source, path, serviceLanguage) { result ->
                    when (result) {
                        is DownloadResult.Successful -> {
                            logger.debug("download success - filePath:${result.uri.path}")
                            onSuccess?.invoke(result.uri)
                        }
                        else -> {
                            logger.debug("download failed - reason:${result::class.simpleName}")
                            // Only a Failed result with insufficient space maps to Loading. Every
                            // other non-successful result, including DownloadResult kinds other
                            // than Failed, maps to Failed.
                            if (result is DownloadResult.Failed && result.reason == DownloadFailedReason.ERROR_INSUFFICIENT_SPACE) {
                                onFail?.invoke(BrowserState.Loading)
                            } else {
                                onFail?.invoke(BrowserState.Failed)
                            }
                        }
                    }
                }
            }
            else -> {
                onFail?.invoke(BrowserState.Idle)
            }
        }
    }

    // save image data to file
    fun saveDataUri(
        content: JsContent,
        context: Context,
        onSaved: (() -> Unit)? = null,
        onFail: ((state: BrowserState) -> Unit)? = null,
    ) {
        logger.debug("saveDataUri - type:${content.name}")
        when (content) {
            // On success the user also gets an image_saved toast before onSaved runs.
            JsContent.IMAGE_DATA_URI -> {
                saveImageToFile(
                    content = content,
                    context,
                    onTargetFile = {
                        AppGlobals.instance.toast.show(R.string.image_saved)
                        onSaved?.invoke()
                    },
                    onFail = { error ->
                        onFail?.invoke(error)
                    },
                )
            }
            else -> {
                onFail?.invoke(BrowserState.Idle)
            }
        }
    }

    private fun saveImageToFile(
        content: JsContent,
        context: Context,
        onTargetFile: ((filePath: String) -> Unit)? = null,
        onFail: ((state: BrowserState) -> Unit)? = null,
    ) {
        when (content) {
            JsContent.IMAGE_DATA_URI -> {
                logger.debug("saveImageToFile")
                // Set inside the coroutine and checked at its end, so onFail fires at most once,
                // and only for a missing bitmap or an unsupported format. If saveToFile returns
                // false, neither callback fires.
                var errorReason: BrowserState? = null

                // A new scope is made on each call and tied to no lifecycle, so the caller cannot
                // cancel or await the save.
                CoroutineScope(Dispatchers.IO).launch {
                    // A null bitmap skips the block and falls to the run branch, giving Failed. An
                    // empty filename leaves just the root path, and the extension is added below.
                    content.bitmap?.let { bitmap ->
                        val filename =
                            MediaFileNameUtil.getRootPath() + (content.filename?.takeIf { it.isNotEmpty() }?.let { "_" + lastPathSegment(it) } ?: "")
                        var fullFilePath = MediaFileNameUtil.buildDownloadPath(ImageDownloadContentFrom.MEDIA, filename)
                        val compressFormat: Bitmap.CompressFormat
                        // Match tests ignore case, but the ".png" suffix test does not. Example:
                        // "cat.PNG" picks PNG and the path becomes "...cat.PNG.png".
                        if (content.mimeType.contains("png", true) || filename.endsWith(".png", true)) {
                            compressFormat = Bitmap.CompressFormat.PNG
                            fullFilePath = if (filename.endsWith(".png")) {
                                fullFilePath
                            } else {
                                "$fullFilePath.png"
                            }
                        } else if (content.mimeType.contains("jpg", true)
                            || content.mimeType.contains("jpeg", true)
                            || filename.endsWith("jpg", true)
                        ) {
                            compressFormat = Bitmap.CompressFormat.JPEG
                            fullFilePath = if (filename.endsWith(".jpg")) {
                                fullFilePath
                            } else {
                                "$fullFilePath.jpg"
                            }
                        } else {
                            // Any other format, e.g. a webp mime type with a non-matching name,
                            // fails. return@let yields Unit, which is non-null, so the run branch
                            // is not also taken.
                            errorReason = BrowserState.Failed

                            return@let
                        }

                        val saveFile = MediaFileNameUtil.getMediaFile(fullFilePath)
                        logger.debug("saveImageToFile - path:${saveFile.absolutePath}")
                        val result = ImageHelper.saveToFile(bitmap, saveFile.absolutePath, compressFormat)
                        logger.debug("saveImageToFile - saveBitmap result:$result")

                        // onTargetFile runs only after a successful save and after the scan
                        // callback, with the absolute path.
                        if (result) {
                            ImageHelper.scanFile(context, saveFile.absolutePath) {
                                onTargetFile?.invoke(saveFile.absolutePath)
                            }
                        }
                    } ?: run {
                        errorReason = BrowserState.Failed
                    }
                    logger.debug("saveImageToFile - error reason:${errorReason?.let { it.javaClass.simpleName }}")
                    errorReason?.let { onFail?.invoke(it) }
                }
            }
            else -> {
                // Non-data-URI content is rejected at once with Idle, before any coroutine starts.
                onFail?.invoke(BrowserState.Idle)
            }
        }
    }

    fun shareImageData(
        jsContent: JsContent,
        context: Context,
        onShare: (uri: Uri) -> Unit,
        onFail: ((state: BrowserState) -> Unit)? = null,
    ) {
        logger.debug("shareImageData - ${jsContent.name}")
        when (jsContent) {
            JsContent.IMAGE_DATA_URI -> {
                saveImageToFile(
                    content = jsContent,
                    context,
                    onTargetFile = { filePath ->
                        logger.debug("shareImageData success filePath:$filePath")
                        PhotoFiles.grantFileUri(context, File(filePath))?.let { uri ->
                            onShare(uri)
                        }
                    },
                    onFail = { error ->
                        logger.debug("shareImageData error reason:${error.javaClass.simpleName}")
                        onFail?.invoke(error)
                    },
                )
            }
            else -> {
                // Only IMAGE_DATA_URI can be shared. Other content gets Idle, as in saveDataUri.
                onFail?.invoke(BrowserState.Idle)
            }
        }
    }
}
