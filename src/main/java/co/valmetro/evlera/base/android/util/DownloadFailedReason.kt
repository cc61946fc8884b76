/*
 * Each entry carries the platform constant as code. A reason read from a failed download's
 * COLUMN_REASON is matched to an entry by comparing codes.
 */
package co.valmetro.evlera.base.android.util

import android.app.DownloadManager

/** Why a DownloadManager download failed: its COLUMN_REASON code for a failed download. */
enum class DownloadFailedReason(val code: Int) {
    /**
     * For HTTP failures COLUMN_REASON holds the HTTP status instead, which no entry here matches.
     */
    ERROR_UNKNOWN(DownloadManager.ERROR_UNKNOWN),
    ERROR_FILE_ERROR(DownloadManager.ERROR_FILE_ERROR),
    ERROR_UNHANDLED_HTTP_CODE(DownloadManager.ERROR_UNHANDLED_HTTP_CODE),
    ERROR_HTTP_DATA_ERROR(DownloadManager.ERROR_HTTP_DATA_ERROR),
    ERROR_TOO_MANY_REDIRECTS(DownloadManager.ERROR_TOO_MANY_REDIRECTS),
    ERROR_INSUFFICIENT_SPACE(DownloadManager.ERROR_INSUFFICIENT_SPACE),
    ERROR_DEVICE_NOT_FOUND(DownloadManager.ERROR_DEVICE_NOT_FOUND),
    ERROR_CANNOT_RESUME(DownloadManager.ERROR_CANNOT_RESUME),
    ERROR_FILE_ALREADY_EXISTS(DownloadManager.ERROR_FILE_ALREADY_EXISTS),
}
