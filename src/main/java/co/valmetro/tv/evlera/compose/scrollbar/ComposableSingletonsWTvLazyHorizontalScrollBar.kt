/*
 * Holds one shared item-content lambda that renders every lazy list item as an empty 50 dp wide
 * spacer and ignores the item index.
 */
package co.valmetro.tv.evlera.compose.scrollbar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyItemScope

internal object ComposableSingletonsWTvLazyHorizontalScrollBar {
    /**
     * As a JVM field, every caller reads the same lambda instance.
     */
    @JvmField
    val scrollBarLambda: @Composable TvLazyItemScope.(Int) -> Unit = {
        Spacer(modifier = Modifier.width(50.dp))
    }
}
