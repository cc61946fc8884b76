/*
 * Shows an error state by delegating to WDSEmpty.Empty inside a Column, forwarding every argument
 * unchanged so errors and empty states share one layout.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize as f
import androidx.compose.foundation.layout.padding as o
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.wds.WDSEmpty

object WDSError {
    @Composable
    fun Error(
        modifier: Modifier = Modifier.f().o(bottom = 80.dp),
        showLogo: Boolean = false,
        title: String? = null,
        description: String? = null,
        buttonText: String? = null,
        onClick: () -> Unit = {}
    ) {
        Column {
            WDSEmpty.Empty(
                modifier = modifier,
                isLogo = showLogo,
                title = title,
                description = description,
                buttonText = buttonText,
                onClick = onClick,
            )
        }
    }
}
