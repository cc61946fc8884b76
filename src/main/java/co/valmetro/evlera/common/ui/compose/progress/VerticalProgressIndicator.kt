package co.valmetro.evlera.common.ui.compose.progress

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

private val VerticalIndicatorWidth = ProgressIndicatorDefaults.StrokeWidth
private val VerticalIndicatorHeight = 240.dp

/**
 * A progress indicator that displays vertical progress.
 *
 * The progress line is drawn from bottom to top.
 *
 * @param progress The progress value in range [0f, 1f]
 * @param modifier Modifier to apply to this layout
 * @param color Color of the progress indicator
 * @param trackColor Color of the track (background)
 * @param lineCap Line cap for the stroke ends
 */
@Composable
fun VerticalProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    trackColor: Color = color.copy(alpha = 0.24f),
    lineCap: StrokeCap = StrokeCap.Butt,
) {
    // Keyed on every value the lambda captures, so changing any of them rebuilds it, and other
    // recompositions reuse it.
    val drawProgress = remember<DrawScope.() -> Unit>(trackColor, lineCap, progress, color) {
        {
            // The stroke fills the whole width of the canvas
            val stroke = size.width
            drawTrack(trackColor, stroke, lineCap)
            // A zero-length line with a round or square cap would still paint a cap at the bottom,
            // so progress 0 uses Butt and draws nothing.
            drawSegment(
                startFraction = 0f,
                endFraction = progress,
                color = color,
                strokeWidth = stroke,
                lineCap = if (progress == 0f) StrokeCap.Butt else lineCap
            )
        }
    }

    Canvas(
        modifier = modifier
            .size(VerticalIndicatorWidth, VerticalIndicatorHeight)
            .progressSemantics(progress),
        onDraw = drawProgress
    )
}

/**
 * Draw a vertical segment of progress.
 *
 * @param startFraction Value from 0f to endFraction
 * @param endFraction Value from startFraction to 1f
 * @param color Color to use to draw the segment
 * @param strokeWidth Stroke width in pixels
 * @param lineCap Line cap for the segment ends
 */
private fun DrawScope.drawSegment(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float,
    lineCap: StrokeCap
) {
    // A fraction outside [0f, 1f] throws IllegalArgumentException while drawing, so callers must
    // clamp progress.
    require(startFraction in 0f..1f)
    require(startFraction <= endFraction)
    require(endFraction in 0f..1f)

    val width = size.width
    val height = size.height
    // The line is centered on x, so a stroke as wide as the canvas covers it from edge to edge.
    val centerX = width / 2

    // Draw from bottom to top based on progress
    val startY = height * (1f - startFraction)
    // Canvas y grows downward, so fractions are measured up from the bottom. With a height of
    // 600px and endFraction 0.25, endY is 450 and the line runs from y=600 to y=450.
    val endY = height * (1f - endFraction)

    drawLine(
        color = color,
        start = Offset(centerX, startY),
        end = Offset(centerX, endY),
        strokeWidth = strokeWidth,
        cap = lineCap
    )
}

/**
 * The track is a full 0-to-1 segment, drawn before the progress segment so that it sits underneath
 * it.
 */
private fun DrawScope.drawTrack(color: Color, strokeWidth: Float, lineCap: StrokeCap) =
    drawSegment(0f, 1f, color, strokeWidth, lineCap)
