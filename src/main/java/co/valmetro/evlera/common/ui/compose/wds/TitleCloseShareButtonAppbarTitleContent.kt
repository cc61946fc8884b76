/*
 * Returns a RowScope composable lambda, callable only inside a row scope, that calls
 * WDSNavigation.title with the given enabled flag and title and 14 dp start padding.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun TitleCloseShareButtonAppbarTitleContent(
    enabled: Boolean,
    title: String,
): @Composable RowScope.() -> Unit = {
    WDSNavigation.title(
        enabled = enabled,
        title = title,
        modifier = Modifier.padding(start = 14.dp)
    )
}
