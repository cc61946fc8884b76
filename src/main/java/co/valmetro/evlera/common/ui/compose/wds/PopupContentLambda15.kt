/*
 * Composable function object that shows a dialog with a styled AnnotatedString message and a
 * required confirm button, forwarding everything to WDSPopup.DialogContent.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

internal class PopupContentLambda15(
    val modifier: Modifier,
    val title: String?,
    val annotatedMessage: AnnotatedString,
    val confirmText: String,
    val onConfirm: () -> Unit,
    val cancelText: String?,
    val onCancel: (() -> Unit)?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Cancel text and handler are nullable and passed unchanged, while confirm text and action
        // are always non-null here.
        WDSPopup.DialogContent(
            modifier = modifier,
            title = title,
            message = annotatedMessage,
            positiveText = confirmText,
            onPositiveClick = onConfirm,
            negativeText = cancelText,
            onNegativeClick = onCancel
        )
    }
}
