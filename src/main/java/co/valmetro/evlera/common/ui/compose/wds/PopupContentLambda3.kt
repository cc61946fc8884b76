/*
 * Composable function object that forwards a title, subtitle, message, and confirm and cancel
 * actions to WDSPopup.TitledDialogContent when invoked.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PopupContentLambda3(
    val modifier: Modifier,
    val title: String?,
    val subtitle: String?,
    val message: String?,
    val onConfirm: (() -> Unit)?,
    val cancelText: String?,
    val onCancel: (() -> Unit)?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // No confirm text is supplied here, only cancelText. Every nullable field is passed
        // through as it is.
        WDSPopup.TitledDialogContent(
            modifier = modifier,
            title = title,
            subtitle = subtitle,
            message = message,
            onConfirm = onConfirm,
            cancelText = cancelText,
            onCancel = onCancel
        )
    }
}
