/*
 * Turns nullable callbacks into the non-null function types that
 * WDSPopup.RadioListItemDialogContent takes, then draws that content with the stored fields. The
 * selection callback chains onSelected with onConfirm, and the cancel callback becomes a no-op
 * when it is null. Because each remember is keyed on its callbacks, the same wrapper object is
 * reused across recompositions until one of those callbacks changes.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class RadioListItemPopupContentLambda(
    private val modifier: Modifier,
    private val title: String,
    private val singleLine: Boolean,
    private val items: List<Pair<String, String>>,
    private val confirmText: String,
    private val onSelected: ((Int) -> Unit)?,
    private val onConfirm: () -> Unit,
    private val cancelText: String,
    private val onCancel: (() -> Unit)?
) {
    @Composable
    fun Content() {
        WDSPopup.RadioListItemDialogContent(
            modifier = modifier,
            title = title,
            singleLine = singleLine,
            items = items,
            confirmText = confirmText,
            onSelected = remember(onSelected, onConfirm) { RadioListItemSelectedLambda(onSelected, onConfirm) },
            cancelText = cancelText,
            onCancel = remember(onCancel) { RadioListItemDismissLambda(onCancel) }
        )
    }
}
