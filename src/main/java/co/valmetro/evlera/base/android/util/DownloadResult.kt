/*
 * Outcome of a download: success carrying a Uri, or failure with an optional reason.
 */
package co.valmetro.evlera.base.android.util

import android.net.Uri

sealed class DownloadResult {
    data class Successful(var uri: Uri) : DownloadResult()

    data class Failed(val reason: DownloadFailedReason? = null) : DownloadResult()
}
