/*
 * Builds Compose vector icons on a fixed 24 by 24 grid. materialIcon sets up the builder, runs the
 * caller's block and then calls build. materialPath is called inside that block and adds one
 * filled path.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

@PublishedApi
internal const val DefaultIconSize = 24.0f

/**
 * The viewport equals the dp size, so one path unit is one dp at default size; a coordinate of 12
 * lands at the icon's middle.
 */
internal inline fun materialIcon(
        name: String,
        block: ImageVector.Builder.() -> ImageVector.Builder
): ImageVector = ImageVector.Builder(
        name = name,
        defaultWidth = DefaultIconSize.dp,
        defaultHeight = DefaultIconSize.dp,
        viewportWidth = DefaultIconSize,
        viewportHeight = DefaultIconSize
).block().build()

/**
 * Each path gets a solid black fill and no stroke; callers can only change the alphas, the fill
 * type and the path commands.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun ImageVector.Builder.materialPath(
        fillAlpha: Float = 1.0f,
        strokeAlpha: Float = 1.0f,
        pathFillType: PathFillType = DefaultFillType,
        noinline pathBuilder: PathBuilder.() -> Unit
): ImageVector.Builder = path(
        fill = SolidColor(Color.Black),
        fillAlpha = fillAlpha,
        stroke = null,
        strokeAlpha = strokeAlpha,
        strokeLineWidth = 1.0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 1.0f,
        pathFillType = pathFillType,
        pathBuilder = pathBuilder
)
