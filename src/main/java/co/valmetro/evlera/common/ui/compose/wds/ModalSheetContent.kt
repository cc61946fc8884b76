/*
 * Places modal sheet content inside a column, putting a 1dp spacer before the caller's content so
 * the column always holds at least 1dp even when content emits nothing.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.ModalSheet(content: @Composable () -> Unit) {
    // 1dp spacer placed ahead of the sheet content
    Spacer(Modifier.height(1.dp))

    content()
}
