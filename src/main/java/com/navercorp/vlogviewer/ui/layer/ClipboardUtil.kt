/*
 * Copies the receiver string to the clipboard as plain text under label, then runs afterAction;
 * both are skipped if no ClipboardManager is returned.
 */
package com.navercorp.vlogviewer.ui.layer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun String.copyToClipboard(
    context: Context,
    label: String,
    afterAction: () -> Unit
) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    clipboardManager?.apply {
        setPrimaryClip(ClipData.newPlainText(label, this@copyToClipboard))
        afterAction.invoke()
    }
}
