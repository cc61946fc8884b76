/*
 * Places an empty, tappable strip of the given height above the dialog content, so a tap in that
 * area calls onDismiss.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import co.valmetro.evlera.common.ui.compose.extension.wClickable as debounceClickable

@Composable
private fun AsDialogContent(
    height: Dp,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    Column {
        // 콘텐츠 위 빈 영역
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .debounceClickable(
                    onClick = remember(onDismiss) { AsDialogInnerAction(onDismiss) }
                ),
        )
        // 콘텐츠 영역
        content()
    }
}
