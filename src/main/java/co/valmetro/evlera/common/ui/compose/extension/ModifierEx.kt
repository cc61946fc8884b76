/*
 * Compose Modifier extensions for click handling, placeholder shimmer, drawing effects, a layout
 * width tweak and conditional or animated modifier chaining. clickableEx delegates to wClickable's
 * time-based throttle, and debugBorder is built on conditional. The gradient-edge, dim and
 * horizontal-fade modifiers first move the node into an offscreen graphics layer and then draw
 * with blend modes. That layer keeps blending against this element's own pixels rather than
 * whatever is behind it. The two gradient overloads and the horizontal fade share private
 * ContentDrawScope helpers that compute each edge strip's rectangle and gradient direction.
 */
package co.valmetro.evlera.common.ui.compose.extension

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.common.ui.theme.EvleraColors
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * Clickable that ignores clicks arriving within [throttleInterval] ms of the last accepted one.
 * A [throttleInterval] of 0 disables the guard.
 */
fun Modifier.wClickable(
    enabled: Boolean = true,
    showIndication: Boolean = false,
    throttleInterval: Long = 300L,
    onClick: () -> Unit,
): Modifier = composed {
    // A null indication means no ripple or press highlight is shown unless showIndication is set.
    val indication = if (showIndication) LocalIndication.current else null
    // Held in remembered state so the last accepted time survives recomposition. Because it starts
    // at 0, the first click always passes.
    val lastClickTime = remember { mutableStateOf(0L) }
    val interactionSource = remember { MutableInteractionSource() }
    // Rebuilt whenever onClick changes, but lastClickTime is the same state object, so the
    // throttle window carries over. Example: a click accepted at t=1000 causes one at 1200 to be
    // logged and dropped (200 < 300), while one at 1300 runs.
    val throttledOnClick: () -> Unit = remember(throttleInterval, onClick, lastClickTime) {
        {
            if (throttleInterval == 0L) {
                onClick()
            } else {
                // Rejected clicks do not update the timestamp, so rapid tapping cannot stretch the
                // window past throttleInterval from the last accepted click.
                if (System.currentTimeMillis() - lastClickTime.value < throttleInterval) {
                    AppGlobals.logger.log("Guard multiple clicks")
                } else {
                    // The time is stored before onClick runs, so a click counts toward the window
                    // even if onClick throws.
                    lastClickTime.value = System.currentTimeMillis()
                    onClick()
                }
            }
        }
    }
    clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClick = throttledOnClick,
    )
}

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
fun Modifier.wLongClickable(
    showIndication: Boolean = false,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    wLongClick: () -> Unit,
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val indication = if (showIndication) LocalIndication.current else null
    // A non-null lambda is always passed, so with onClick null a short tap is still consumed but
    // does nothing.
    combinedClickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onLongClick = {
            wLongClick()
        },
        onClick = {
            onClick?.invoke()
        },
    )
}

/**
 * The placeholder is always visible; callers decide when to apply this modifier. isDark chooses
 * the darker gray base.
 */
fun Modifier.wShimmerPlaceholder(isDark: Boolean = false): Modifier = composed {
    placeholder(
        visible = true,
        color = if (isDark) EvleraColors.gray700() else EvleraColors.gray200(),
        highlight = PlaceholderHighlight.shimmer(),
    )
}

/**
 * Throttled click that calls [fallbackOnClick] instead of [onClick] when [useFallback] is set
 * and a fallback is given.
 */
fun Modifier.clickableEx(
    useFallback: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
    fallbackOnClick: (() -> Unit)? = null,
): Modifier {
    // Inherits wClickable's defaults: a 300 ms throttle and no indication.
    return this.wClickable(
        enabled = enabled,
    ) {
        when {
            // When useFallback is true but no fallback is given, onClick runs instead.
            useFallback && fallbackOnClick != null -> fallbackOnClick.invoke()
            else -> onClick()
        }
    }
}

fun Modifier.coloredShadow(
    color: Color,
    alpha: Float = 0.2f,
    cornerRadius: Dp = 0.dp,
    blurRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
): Modifier {
    return composed {
        // Both colors are converted to ARGB ints once per composition, because the framework Paint
        // takes int colors.
        val shadowColor = color.copy(alpha = alpha).toArgb()
        val transparentColor = color.copy(alpha = 0f).toArgb()
        drawBehind {
            val paint = Paint()
            val shadowPaint = paint.asFrameworkPaint()
            // The shape itself stays invisible; only its shadow layer is drawn.
            shadowPaint.color = transparentColor
            // The blur radius and offsets are converted from dp to pixels on every draw, so they
            // follow the current density.
            shadowPaint.setShadowLayer(
                blurRadius.toPx(),
                offsetX.toPx(),
                offsetY.toPx(),
                shadowColor,
            )
            // The rounded rect covers the whole node; the visible result is only its shadow,
            // shifted by offsetX/offsetY and blurred by blurRadius.
            drawContext.canvas.drawRoundRect(
                left = 0f,
                top = 0f,
                right = this.size.width,
                bottom = this.size.height,
                radiusX = cornerRadius.toPx(),
                radiusY = cornerRadius.toPx(),
                paint = paint,
            )
        }
    }
}

fun Modifier.conditional(
    condition: Boolean,
    ifTrue: Modifier.() -> Modifier,
    ifFalse: (Modifier.() -> Modifier)? = null,
): Modifier {
    return when {
        // ifTrue receives a fresh Modifier and its result is appended with then, so the lambda
        // cannot drop modifiers already on the receiver.
        condition -> then(ifTrue(Modifier))
        // When the condition is false and ifFalse is absent, the receiver is returned unchanged.
        ifFalse != null -> then(ifFalse(Modifier))
        else -> this
    }
}

fun Modifier.debugBorder(
    enabled: Boolean = false,
    color: Color = Color.Yellow,
): Modifier {
    return conditional(
        condition = enabled,
        ifTrue = { border(1.dp, color) },
    )
}

/**
 * Draws vertical gradations behind the top and bottom edges of the content.
 *
 * @param topHeight The height of the top fade.
 * @param bottomHeight The height of the bottom fade.
 * @param topStartColor The start color of the top gradation.
 * @param topEndColor The end color of the top gradation.
 * @param bottomStartColor The start color of the bottom gradation.
 * @param bottomEndColor The end color of the bottom gradation.
 */
fun Modifier.drawBackGroundVerticalGradationEdge(
    topHeight: Dp = 90.dp,
    bottomHeight: Dp = 90.dp,
    topStartColor: Color,
    topEndColor: Color,
    bottomStartColor: Color,
    bottomEndColor: Color,
): Modifier {
    // Offscreen compositing keeps the gradient rects and the content in one layer before they
    // reach the screen.
    return this
        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            // The edges are drawn before drawContent, so the content paints over them and the
            // gradients show only where the content is transparent.
            drawVerticalFadeEdge(
                height = topHeight,
                isTop = true,
                startColor = topStartColor,
                endColor = topEndColor,
            )
            drawVerticalFadeEdge(
                height = bottomHeight,
                isTop = false,
                startColor = bottomStartColor,
                endColor = bottomEndColor,
            )
            drawContent()
        }
}

/**
 * One height and one color pair serve both edges. The bottom gradient runs from startColor at the
 * bottom upward, so the two edges mirror each other.
 */
fun Modifier.drawBackGroundVerticalGradationEdge(
    height: Dp = 90.dp,
    startColor: Color,
    endColor: Color,
): Modifier {
    return this
        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            drawVerticalFadeEdge(
                height = height,
                isTop = true,
                startColor = startColor,
                endColor = endColor,
            )
            drawVerticalFadeEdge(
                height = height,
                isTop = false,
                startColor = startColor,
                endColor = endColor,
            )
            drawContent()
        }
}

fun Modifier.drawDimColor(
    color: Color = EvleraColors.dimColor()
): Modifier {
    return this
        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            // Content is drawn first; SrcAtop then tints only pixels the content already covered,
            // leaving transparent areas untouched.
            drawContent()
            drawRect(
                color = color,
                topLeft = Offset.Zero,
                size = this.size,
                blendMode = BlendMode.SrcAtop,
            )
        }
}

private fun ContentDrawScope.drawVerticalFadeEdge(
    height: Dp = 90.dp,
    isTop: Boolean,
    startColor: Color,
    endColor: Color,
) {
    val edgeHeight = height.toPx()
    // Example: a node 500 px tall with a 90 px edge gets a bottom strip starting at y=410.
    val topLeft = Offset(0f, if (isTop) 0f else this.size.height - edgeHeight)
    val size = Size(this.size.width, edgeHeight)
    // For the bottom edge startY is greater than endY, which reverses the gradient so startColor
    // sits at the node's bottom edge.
    val brush = Brush.verticalGradient(
        colors = listOf(startColor, endColor),
        startY = if (isTop) 0f else this.size.height,
        endY = if (isTop) edgeHeight else this.size.height - edgeHeight,
    )
    drawRect(
        brush = brush,
        topLeft = topLeft,
        size = size,
        blendMode = BlendMode.SrcOver,
    )
}

private fun ContentDrawScope.drawHorizontalFadeEdge(
    width: Dp = 20.dp,
    isStart: Boolean,
) {
    val edgeWidth = width.toPx()
    val topLeft = Offset(if (isStart) 0f else this.size.width - edgeWidth, 0f)
    val size = Size(edgeWidth, this.size.height)
    // With DstIn, the content's alpha is multiplied by the gradient's alpha. The content is
    // therefore fully erased at the outer edge and fully kept at the inner end of the strip.
    val colors = listOf(Color.Transparent, Color.Black)
    val brush = Brush.horizontalGradient(
        colors = colors,
        startX = if (isStart) 0f else this.size.width,
        endX = if (isStart) edgeWidth else this.size.width - edgeWidth,
    )
    drawRect(
        brush = brush,
        topLeft = topLeft,
        size = size,
        blendMode = BlendMode.DstIn,
    )
}

fun Modifier.drawWithContentAndFadeEdge(
    fadeWidth: Dp = 20.dp,
    fadeStart: Boolean = true,
    fadeEnd: Boolean = true,
): Modifier {
    // The offscreen layer is needed so DstIn erases only this node's pixels instead of punching
    // through to what lies behind it.
    return this
        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            drawContent()
            // Each side is optional, so a list can fade only the edge that has more content.
            if (fadeStart) {
                drawHorizontalFadeEdge(
                    width = fadeWidth,
                    isStart = true,
                )
            }
            if (fadeEnd) {
                drawHorizontalFadeEdge(
                    width = fadeWidth,
                    isStart = false,
                )
            }
        }
}

// Reports a width reduced by [padding] while measuring the content with the original constraints.
fun Modifier.fillMaxWidthWithoutPadding(padding: Dp): Modifier {
    // Example: maxWidth 400 px and padding 16 dp at density 2 give a reported width of 368 px. The
    // child is still measured at 400 px and placed at 0,0, so it extends 32 px past the reported
    // bounds on the end side.
    return this.layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        layout(
            constraints.maxWidth - padding.roundToPx(),
            if (constraints.hasBoundedHeight) constraints.maxHeight else placeable.height,
        ) {
            placeable.place(0, 0)
        }
    }
}

fun Modifier.textBrush(brush: Brush): Modifier {
    // The brush is captured once in the cache block and reused on every draw of this node.
    return this.drawWithCache {
        onDrawWithContent {
            drawContent()
            // SrcAtop paints the brush only over pixels the content already drew, so glyphs take
            // the brush colors and the background stays clear.
            drawRect(
                brush = brush,
                blendMode = BlendMode.SrcAtop,
            )
        }
    }
}

fun Modifier.translationY(
    scope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier,
    condition: (() -> Boolean) = { true },
    slideFromTop: Boolean = true
): Modifier {
    // condition is read when this modifier is built, during composition, not on every frame.
    return this.then(
        if (condition()) {
            modifier
                .then(
                    with(scope) {
                        // With slideFromTop, the initial and target offsets are negative, so the
                        // node enters from above and exits upward; otherwise it slides from and to
                        // below. The modifier parameter is applied before the animation.
                        Modifier.animateEnterExit(
                            enter = slideInVertically(initialOffsetY = { height -> if (slideFromTop) -height else height }),
                            exit = slideOutVertically(targetOffsetY = { height -> if (slideFromTop) -height else height })
                        )
                    }
                )
        } else {
            // When the condition is false, an empty Modifier is appended, so the modifier
            // parameter is dropped as well.
            Modifier
        }
    )
}
