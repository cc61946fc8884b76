/*
 * Queues file downloads through the system DownloadManager and reports each outcome to a
 * per-download callback or, when none was given, as a toast. Every enqueued download gets a status
 * query after 3 seconds. The completion broadcast triggers an immediate query while that download
 * still has an entry in pendingTasks. Both routes end in queryDownloadStatus, and the maps keyed
 * by download id hold the delayed check and the callback between enqueueDownload and that query.
 * registerReceiver must run before completions can arrive through the broadcast.
 */
package co.valmetro.evlera.base.android.util

import android.annotation.SuppressLint
import android.app.Application
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import co.valmetro.evlera.base.android.ServiceLanguage
import co.valmetro.evlera.base.android.R

object MediaDownloader {

    private const val FAN_FOLDER_FORMAT = "Evlera/%s Fan"
    private const val ARTIST_FOLDER_FORMAT = "Evlera/%s Artist"
    private const val MEDIA_FOLDER_FORMAT = "Evlera/%s Media"
    private const val NOTICE_FOLDER_FORMAT = "Evlera/%s Notice"

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Maps a download id to its delayed status check. An entry marks a download whose completion
     * broadcast should trigger a query.
     */
    private val pendingTasks = mutableMapOf<Long, Runnable>()
    /**
     * Shared by all downloads and overwritten by each enqueueDownload, so queries use the language
     * of the latest request.
     */
    private var language: ServiceLanguage = ServiceLanguage.US
    /**
     * Maps a download id to the caller's callback. The entry is removed once a final status is
     * delivered and kept while the download is pending, running or paused.
     */
    private val callbacks = hashMapOf<Long, ((result: DownloadResult) -> Unit)>()

    private val downloadReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

                // Broadcasts for ids without an entry are ignored. Cancelling the delayed check
                // first stops a second query when the broadcast beats the 3 seconds.
                val runnable = pendingTasks[downloadId]
                if (runnable != null) {
                    mainHandler.removeCallbacks(runnable)
                    pendingTasks.remove(downloadId)
                    queryDownloadStatus(context, downloadId, language.language)
                }
            }
        }

    /**
     * Needed once for the broadcast route. Without it, only the delayed check reports results.
     */
    fun registerReceiver(application: Application) {
        application.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    @SuppressLint("Range")
    fun queryDownloadStatus(
        context: Context,
        downloadId: Long,
        language: String,
    ) {
        // The DownloadManager is obtained through a context wrapped with the given language.
        val localeContext = LocaleContextWrapper.wrapWithLanguage(context, language)
        val downloadManager = localeContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadQuery = DownloadManager.Query()
        downloadQuery.setFilterById(downloadId)
        val cursor: Cursor =
            try {
                // When the query throws, any stored callback stays in the map and is not invoked.
                downloadManager.query(downloadQuery)
            } catch (e: Exception) {
                AppGlobals.toast.show(context.getString(R.string.postend_download_failed))
                return
            }
        val callback = callbacks[downloadId]
        // An empty cursor, as for an id DownloadManager no longer knows, does nothing and leaves
        // any callback stored.
        cursor.use {
        if (cursor.moveToFirst()) {
            val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
            // Without a callback only final states show a toast, so a download still running at
            // the 3-second check stays silent until a later broadcast query.
            if (callback == null) {
                when (downloadStatus) {
                    DownloadManager.STATUS_SUCCESSFUL ->
                        AppGlobals.toast.show(
                            R.string.download_completed,
                        )
                    DownloadManager.STATUS_FAILED -> {
                        if (reason == DownloadManager.ERROR_INSUFFICIENT_SPACE) {
                            AppGlobals.toast.show(
                                R.string.download_insufficient_space,
                            )
                        } else {
                            AppGlobals.toast.show(R.string.postend_download_failed)
                        }
                    }
                }
            } else {
                when (downloadStatus) {
                    // Non-final states keep the callback, so a later query, such as the broadcast
                    // one after the 3-second check, can still deliver the result.
                    DownloadManager.STATUS_RUNNING, DownloadManager.STATUS_PENDING, DownloadManager.STATUS_PAUSED -> {}
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        val fileLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                        val uri = Uri.parse(fileLocalUri)
                        callback.invoke(DownloadResult.Successful(uri))
                        callbacks.remove(downloadId)
                    }
                    DownloadManager.STATUS_FAILED -> {
                        // A reason code with no matching DownloadFailedReason gives a null reason.
                        val errorReason = DownloadFailedReason.values().firstOrNull { it.code == reason }
                        callback.invoke(DownloadResult.Failed(errorReason))
                        callbacks.remove(downloadId)
                    }
                    else -> {
                        // Any other status value cancels the download and reports a failure
                        // without a reason.
                        downloadManager.remove(downloadId)
                        callback.invoke(DownloadResult.Failed())
                        callbacks.remove(downloadId)
                    }
                }
            }
        }
        }
    }

    fun enqueueDownload(
        context: Context,
        urlString: String,
        filepath: String,
        language: ServiceLanguage,
        callback: ((result: DownloadResult) -> Unit)? = null,
    ) {
        this.language = language
        val uri = Uri.parse(urlString)
        val fileName = filepath.substringAfterLast("/")
        var lastPathSegment = fileName.takeIf { it.isNotBlank() }
        if (lastPathSegment == null) {
            lastPathSegment = uri.lastPathSegment
        }
        var path = filepath
        if (fileName.isBlank()) {
            path += lastPathSegment
        }
        val request = DownloadManager.Request(uri)
        request.setTitle(lastPathSegment)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setMimeType(
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(uri.toString()),
            ),
        )
        // If the destination cannot be set, nothing is enqueued and the callback is never called.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/$path")
            } else {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "/$path")
            }
        } catch (e: Exception) {
            AppGlobals.toast.show(context.getString(R.string.postend_download_failed))
            return
        }
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = manager.enqueue(request)
        if (callback != null) {
            callbacks[downloadId] = callback
        }
        // Fallback status check in case the completion broadcast does not arrive
        val runnable =
            Runnable {
                // Reads the shared language when it runs, so another enqueueDownload within the 3
                // seconds changes the language used here.
                queryDownloadStatus(context.applicationContext, downloadId, this@MediaDownloader.language.language)
            }
        mainHandler.postDelayed(runnable, 3000)
        // The runnable does not remove this entry when it runs, so a broadcast arriving after the
        // delayed check still triggers a second query.
        pendingTasks[downloadId] = runnable
    }
}
