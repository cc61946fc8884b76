package co.valmetro.tv.evlera.compose.progress

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * A flat bar whose [progress] fraction (clamped to 0..1; NaN draws none) is painted in the progress
 * colour over the track colour. Its four TV callers (continue-watching item, community post, product
 * post, pager indicator) name the two colours differently: `color` or `progressColor` for the bar,
 * `backgroundColor` or `trackColor` for the track.
 */
@Composable
fun linearProgressWithTwoColors(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = EvleraColors.textPrimary,
    backgroundColor: Color = EvleraColors.progressBackground,
    progressColor: Color = color,
    trackColor: Color = backgroundColor,
) {
    val fraction = if (progress.isNaN()) 0f else progress.coerceIn(0f, 1f)
    Canvas(modifier = modifier) {
        drawRect(color = trackColor, size = size)
        drawRect(color = progressColor, size = Size(size.width * fraction, size.height))
    }
}
