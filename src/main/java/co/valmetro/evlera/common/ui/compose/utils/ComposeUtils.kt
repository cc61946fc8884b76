/*
 * Offers two Compose helpers. One lays out content that is told the unconstrained width of another
 * composable. The other builds a window insets controller from the current context's content view
 * and window, or returns null.
 */
package co.valmetro.evlera.common.ui.compose.utils

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.core.view.WindowInsetsControllerCompat
import co.valmetro.evlera.base.android.extensions.findActivity
import co.valmetro.evlera.base.android.extensions.findWindow

/**
 * Measures [viewToMeasure] without constraints and passes its width as [Dp] to [content].
 */
@Composable
fun MeasureUnconstrainedViewWidth(
    viewToMeasure: @Composable () -> Unit,
    content: @Composable (measuredViewWidth: Dp) -> Unit,
) {
    // The view to measure is only subcomposed and measured, never placed, so it does not show on
    // screen.
    SubcomposeLayout { constraints ->
        val measuredText = subcompose("viewToMeasure", viewToMeasure)[0]
            .measure(Constraints())

        val contentPlaceable = subcompose("content") { content(measuredText.width.toDp()) }[0].measure(constraints)
        // The layout takes the content's size alone, so the measured view does not change it.
        layout(contentPlaceable.width, contentPlaceable.height) {
            contentPlaceable.place(0, 0)
        }
    }
}

@Composable
fun getWindowInsetsController(): WindowInsetsControllerCompat? {
    val view = LocalContext.current.findActivity()?.findViewById<View>(android.R.id.content)
    // Returns null when no activity or content view is found, and the next line does the same when
    // no window is found.
    view ?: return null
    val window = LocalContext.current.findWindow() ?: return null
    return WindowInsetsControllerCompat(window, view)
}
