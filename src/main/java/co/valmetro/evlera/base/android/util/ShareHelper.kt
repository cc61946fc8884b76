/*
 * Copies text or a media URI to the clipboard and opens the system share sheet for text or media,
 * all through the application context. Sharing wraps a chooser around an ACTION_SEND intent and
 * fires it through an immutable PendingIntent.
 */
package co.valmetro.evlera.base.android.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import co.valmetro.evlera.base.android.R
import co.valmetro.evlera.base.android.util.Logger

@javax.inject.Singleton
class ShareHelper
@javax.inject.Inject
constructor(
    @dagger.hilt.android.qualifiers.ApplicationContext private val appContext: Context,
    private val logger: Logger,
) {
    fun copyPlainText(plainBody: String) {
        ClipboardUtil.copyText(appContext, plainBody)
        // Only text copying shows a toast, while copyUri stays silent.
        AppGlobals.toast.show(R.string.copied_to_clipboard)
    }

    fun copyUri(uri: Uri) {
        ClipboardUtil.copyImage(appContext, uri)
    }

    fun shareText(url: String) {
        val sendIntent =
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, url)
            }
        // Both share methods use request code 0 and equal chooser intents, so FLAG_CANCEL_CURRENT
        // cancels the previous share's PendingIntent before a new one is made.
        val pendingIntent =
            PendingIntent.getActivity(
                appContext,
                0,
                Intent.createChooser(sendIntent, null),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        // Unlike in shareMedia, a failure to send here is not caught and reaches the caller.
        pendingIntent.send()
    }

    fun shareMedia(uri: Uri, mimeType: String) {
        val sendIntent =
            Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                putExtra(Intent.EXTRA_STREAM, uri)
            }
        val pendingIntent =
            PendingIntent.getActivity(
                appContext,
                0,
                Intent.createChooser(sendIntent, null),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        runCatching {
            pendingIntent.send()
        }.onFailure {
            logger.error("shareMedia exception", it)
        }
    }
}
