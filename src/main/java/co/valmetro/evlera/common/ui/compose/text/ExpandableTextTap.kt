package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextLayoutResult

// Reports the character offset under a tap, once the text has been laid out.
internal suspend fun PointerInputScope.detectExpandableTextTap(
    textLayoutResult: MutableState<TextLayoutResult?>,
    onTextClick: ((Int) -> Unit)?,
) {
    // Taps before the first layout, or with no onTextClick, report nothing.
    detectTapGestures { pos ->
        textLayoutResult.value?.let {
            // Maps the tap position to the nearest character offset in the laid-out text.
            onTextClick?.invoke(it.getOffsetForPosition(pos))
        }
    }
}
