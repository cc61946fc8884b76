/*
 * Draws a horizontal media time bar on a Compose Canvas and turns touches on it into playback
 * times. Pure helpers map a time to an x coordinate (and pixelToTime maps back), and DrawScope
 * extensions paint it in layers: gray track, buffered range, gradient played range, then a thumb.
 * TimeBar keeps the track width, scrub flag, scrub time and root bounds in remembered state. The
 * draw pass writes the measured width that the touch handler later reads, so a touch before the
 * first draw maps to time 0. A gesture reports through onPositionChanged on DOWN, onScrubMove on
 * MOVE and onScrubFinished on UP or CANCEL, and while scrubbing the thumb follows scrubPosition
 * rather than currentPosition.
 */
package co.valmetro.evlera.common.ui.compose.media

import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.common.ui.compose.wds.WDSButton
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Shared radius for the rounded ends, given in pixels on both axes; it is far larger than the
 * default few-pixel track height.
 */
private val cornerRadius = CornerRadius(100f, 100f)

/**
 * The span the thumb centre can travel, truncated to Int. For example, width 300.7 and thumb 13
 * give 287.
 */
fun trackLength(trackWidth: Float, thumbWidth: Float): Int {
    return (trackWidth - thumbWidth).toInt()
}

/**
 * The gap above the track that centres it vertically: height 20 and track 3 give a top of 8.5.
 */
fun verticalInset(height: Float, trackHeight: Float): Float {
    return (height - trackHeight) / 2
}

/**
 * Used as the track bottom, (height + trackHeight) / 2: height 20 and track 3 give 11.5, so the
 * bar is exactly trackHeight tall.
 */
fun center(a: Float, b: Float): Float {
    return (a + b) / 2
}

/**
 * Equals the track width minus any fraction lost in trackLength: width 300.7 and thumb 13 give 287
 * + 13 = 300.
 */
fun endOffset(trackWidth: Float, thumbWidth: Float): Float {
    return startOffset() + trackLength(trackWidth, thumbWidth) + thumbWidth
}

fun startOffset(): Float {
    return 0f
}

/**
 * Returns the thumb-centre x for a time. The product time * trackLength is divided as Long, so the
 * fraction is dropped before half a thumb is added. For example, 30000 of 60000 on width 300 with
 * thumb 13 gives 8610000 / 60000 = 143, then 149.5. A non-positive duration puts everything at 0.
 */
fun timeToPosition(time: Long, duration: Long, trackWidth: Float, thumbWidth: Float): Float {
    return if (duration <= 0) {
        0F
    } else {
        (time * trackLength(trackWidth, thumbWidth) / duration) + (thumbWidth / 2) + startOffset()
    }
}

/**
 * Clamps the thumb centre so the circle never crosses either track end. With width 300 and thumb
 * 13 it stays in [6.5, 293.5].
 */
fun clampedThumbX(
    scrubbing: Boolean,
    cannotScrub: Boolean,
    scrubPosition: Long,
    position: Long,
    duration: Long,
    trackWidth: Float,
    thumbWidth: Float,
): Float {
    // The scrub time is shown only while a scrub is allowed; otherwise the playback position is
    // shown.
    val t = if (scrubbing && !cannotScrub) scrubPosition else position

    val x = timeToPosition(t, duration, trackWidth, thumbWidth)

    val min = startOffset() + (thumbWidth / 2)
    val max = endOffset(trackWidth, thumbWidth) - (thumbWidth / 2)

    return when {
        x <= min -> min
        x >= max -> max
        else -> x
    }
}

/**
 * Draws the full-size gradient thumb at the clamped position, centred vertically; it draws nothing
 * when visible is false.
 */
fun DrawScope.drawHandle(
    scrubbing: Boolean = false,
    cannotScrub: Boolean = false,
    visible: Boolean = true,
    scrubPosition: Long,
    position: Long,
    duration: Long,
    trackWidth: Float,
    height: Float,
    thumbWidth: Float,
) {
    if (!visible) {
        return
    }

    drawCircle(
        brush = Brush.horizontalGradient(WDSButton.defaultGradientColors),
        radius = thumbWidth / 2f,
        center = Offset(
            clampedThumbX(scrubbing, cannotScrub, scrubPosition, position, duration, trackWidth, thumbWidth),
            height / 2f,
        ),
    )
}

/**
 * Uses the same centre as drawHandle, sized by thumbWidth, but draws a circle of dotWidth. The
 * larger scrubbing thumb therefore sits where the normal one would.
 */
fun DrawScope.drawHandleDot(
    scrubbing: Boolean = false,
    cannotScrub: Boolean = false,
    visible: Boolean = true,
    scrubPosition: Long,
    position: Long,
    duration: Long,
    trackWidth: Float,
    height: Float,
    thumbWidth: Float,
    dotWidth: Float,
) {
    if (!visible) {
        return
    }
    val center = Offset(
        clampedThumbX(scrubbing, cannotScrub, scrubPosition, position, duration, trackWidth, thumbWidth),
        height / 2f,
    )

    drawCircle(
        brush = Brush.horizontalGradient(WDSButton.defaultGradientColors),
        radius = dotWidth / 2f,
        center = center,
    )
}

/**
 * Fills the whole track width in gray, as a pill path when rounded or as a plain rectangle
 * otherwise.
 */
fun DrawScope.drawTrack(
    trackWidth: Float,
    height: Float,
    thumbWidth: Float,
    trackHeight: Float,
    rounded: Boolean = false,
) {
    val trackRect = Rect(
        left = startOffset(),
        top = verticalInset(height, trackHeight),
        right = endOffset(trackWidth, thumbWidth),
        bottom = center(height, trackHeight),
    )

    if (rounded) {
        val path = Path()
        path.addRoundRect(RoundRect(trackRect, cornerRadius))
        drawPath(
            path = path,
            color = EvleraColors.gray,
        )
    } else {
        drawRect(
            color = EvleraColors.gray,
            topLeft = trackRect.topLeft,
            size = trackRect.size,
        )
    }
}

/**
 * Paints the buffered range ahead of the playhead in the primary colour. It starts at the playhead
 * centre and reaches half a thumb past the buffered centre, so a full buffer ends at endOffset.
 */
fun DrawScope.drawProgress(
    position: Long,
    bufferedPosition: Long,
    duration: Long,
    trackWidth: Float,
    height: Float,
    rounded: Boolean = false,
    thumbWidth: Float,
    trackHeight: Float,
) {
    // Nothing is buffered beyond playback, so there is no range to draw; this also covers both
    // values being 0.
    if (bufferedPosition <= position) {
        return
    }

    // At bufferedPosition == duration this gives trackLength + thumbWidth, about trackWidth. On
    // width 300 that lands inside the 297..300 band that rounds both ends.
    val right = timeToPosition(bufferedPosition, duration, trackWidth, thumbWidth) + (thumbWidth / 2)

    val progressRect = Rect(
        left = timeToPosition(position, duration, trackWidth, thumbWidth),
        top = verticalInset(height, trackHeight),
        right = right,
        bottom = center(height, trackHeight),
    )

    if (rounded) {
        val path = Path()
        // Near the end of the track both ends are rounded, otherwise only the left end
        val roundRect = if (right in (trackWidth * 0.99).toFloat()..trackWidth) {
            RoundRect(progressRect, cornerRadius)
        } else {
            RoundRect(progressRect, cornerRadius, CornerRadius.Zero, CornerRadius.Zero, cornerRadius)
        }
        path.addRoundRect(roundRect)
        drawPath(
            path = path,
            color = EvleraColors.primary,
        )
    } else {
        drawRect(
            color = EvleraColors.primary,
            topLeft = progressRect.topLeft,
            size = progressRect.size,
        )
    }
}

/**
 * Paints the played range from the left edge to half a thumb past the thumb centre. Because it is
 * drawn after drawProgress, it covers the buffered range's start. Even at time 0 it is half a
 * thumb wide.
 */
fun DrawScope.drawPlayhead(
    position: Long,
    duration: Long,
    trackWidth: Float,
    height: Float,
    thumbWidth: Float,
    trackHeight: Float,
    rounded: Boolean = false,
) {
    val right = timeToPosition(position, duration, trackWidth, thumbWidth) + (thumbWidth / 2)

    val playedRect = Rect(
        left = startOffset(),
        top = verticalInset(height, trackHeight),
        right = right,
        bottom = center(height, trackHeight),
    )

    if (rounded) {
        val path = Path()
        // Near the end of the track both ends are rounded, otherwise only the left end
        val roundRect = if (right in (trackWidth * 0.99).toFloat()..trackWidth) {
            RoundRect(playedRect, cornerRadius)
        } else {
            RoundRect(playedRect, cornerRadius, CornerRadius.Zero, CornerRadius.Zero, cornerRadius)
        }
        path.addRoundRect(roundRect)
        drawPath(
            path = path,
            brush = Brush.horizontalGradient(WDSButton.defaultGradientColors),
        )
    } else {
        drawRect(
            brush = Brush.horizontalGradient(WDSButton.defaultGradientColors),
            topLeft = playedRect.topLeft,
            size = playedRect.size,
        )
    }
}

/** Maps a touch x coordinate on the track to a playback time within [0, duration]. */
private fun pixelToTime(
    x: Float,
    trackWidth: Float,
    duration: Long,
    thumbWidth: Float,
): Long {
    // Without a measured width, such as before the first draw, every touch maps to time 0.
    if (trackWidth <= 0f) return 0L

    val startOffset = startOffset() + thumbWidth / 2f
    val centerX = trackWidth / 2f

    // Stretches the thumb-centre span [thumb/2, width - thumb/2] linearly onto [0, width]. With
    // width 300 and thumb 13, x 6.5 gives 0, x 78.25 gives 75, x 150 gives 150 and x 293.5 gives
    // 300.
    val adjusted = x - (centerX - x) / (centerX - startOffset) * startOffset

    if (adjusted < 0f) return 0L

    // Scales by duration as Float and then truncates. Continuing the example, 75 of 300 on 60000
    // ms gives 15000.
    val time = (adjusted * duration / trackWidth).toLong()

    return when {
        time <= 0L || duration <= 0L -> 0L
        time >= duration -> duration
        else -> time
    }
}

/**
 * The && binds first, so this is true for any CANCEL, or for a gesture ending at the very end when
 * scrubbableAtEnd is false.
 */
private fun isScrubCancelled(actionMasked: Int, duration: Long, position: Long, scrubbableAtEnd: Boolean): Boolean {
    return actionMasked == MotionEvent.ACTION_CANCEL ||
        duration == position &&
        !scrubbableAtEnd
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TimeBar(
    modifier: Modifier = Modifier,
    currentPosition: () -> Long = { 0L },
    bufferedPosition: () -> Long = { 0L },
    duration: () -> Long = { 0L },
    thumbSize: Dp = 13.dp,
    scrubbingThumbSize: Dp = 19.dp,
    trackHeight: Dp = 3.dp,
    scrubEnabled: Boolean = true,
    rounded: Boolean = false,
    showHandle: Boolean = true,
    alwaysShowScrubbingThumb: Boolean = false,
    scrubbableAtEnd: Boolean = false,
    onRectChanged: (Rect, Int) -> Unit = { rect, _ -> },
    onPositionChanged: (Long) -> Unit = {},
    onScrubMove: (Long, Int, Int, Int) -> Unit = { _, _, _, _ -> },
    onScrubFinished: (Long, Boolean) -> Unit = { _, _ -> },
) {
    val density = LocalDensity.current
    // Written from the Canvas draw block and read by the touch handler.
    var trackWidth by remember {
        mutableStateOf(0f)
    }
    var scrubbing by remember {
        mutableStateOf(false)
    }
    var scrubPosition by remember {
        mutableStateOf(0L)
    }
    var bounds by remember {
        mutableStateOf(Rect.Zero)
    }

    // Evaluated again on each touch event, so it sees the live duration and position: no duration,
    // parked at the end without scrubbableAtEnd, or scrubbing turned off.
    val cannotScrubbing = {
        duration() <= 0L || duration() == currentPosition() && !scrubbableAtEnd || !scrubEnabled
    }
    val thumbSizePx = with(density) { thumbSize.toPx() }
    val requestDisallowInterceptTouchEvent = remember { RequestDisallowInterceptTouchEvent() }

    Canvas(
        modifier = modifier
            .padding(
                top = 7.dp,
                bottom = 8.25.dp,
            )
            .onGloballyPositioned {
                // Bounds are taken after the padding and in root coordinates, and are reported
                // with the thumb size in whole pixels.
                bounds = it.boundsInRoot()
                onRectChanged(it.boundsInRoot(), thumbSizePx.toInt())
            }
            .pointerInteropFilter(requestDisallowInterceptTouchEvent) { event ->
                // Asked on every event: the request only works once the filter is attached, and
                // the filter drops it when a gesture ends.
                requestDisallowInterceptTouchEvent(true)
                // A blocked event still ends any scrub and is still consumed by the final true,
                // but no callback fires.
                if (cannotScrubbing()) {
                    scrubbing = false
                } else {
                    when (event.actionMasked) {
                        // A press reports the touched time at once, but it does not update
                        // scrubPosition.
                        MotionEvent.ACTION_DOWN -> {
                            scrubbing = true
                            onPositionChanged(pixelToTime(event.x, trackWidth, duration(), thumbSizePx))
                        }

                        MotionEvent.ACTION_MOVE -> {
                            scrubbing = true
                            scrubPosition = pixelToTime(event.x, trackWidth, duration(), thumbSizePx)
                            // onScrubMove is held back until layout has produced non-empty bounds.
                            if (!bounds.isEmpty) {
                                onScrubMove(
                                    scrubPosition,
                                    bounds.left.toInt(),
                                    bounds.width.toInt(),
                                    thumbSizePx.toInt(),
                                )
                            }
                        }

                        // Ending the gesture always reports the release time; the flag tells the
                        // caller whether to treat it as cancelled.
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> {
                            scrubbing = false
                            onScrubFinished(
                                pixelToTime(event.x, trackWidth, duration(), thumbSizePx),
                                isScrubCancelled(event.actionMasked, duration(), currentPosition(), scrubbableAtEnd),
                            )
                        }

                        else -> {
                            AppGlobals.logger.log("event: ${event.actionMasked}")
                        }
                    }
                }
                // Every event is consumed, including ones dropped while scrubbing is blocked.
                true
            }
            .fillMaxWidth()
            .height(20.dp),
    ) {
        // Assigning state here feeds the width to pixelToTime for later touches.
        trackWidth = size.width
        val height = size.height

        val scrubbingThumbSizePx = with(density) { scrubbingThumbSize.toPx() }
        val trackHeightPx = with(density) { trackHeight.toPx() }

        // Draw order sets layering: the track, then the buffered range, then the played range,
        // then the thumb on top.
        drawTrack(trackWidth, height, thumbSizePx, trackHeightPx, rounded)

        drawProgress(
            currentPosition(),
            bufferedPosition(),
            duration(),
            trackWidth,
            height,
            rounded,
            thumbSizePx,
            trackHeightPx,
        )

        drawPlayhead(
            currentPosition(),
            duration(),
            trackWidth,
            height,
            thumbSizePx,
            trackHeightPx,
            rounded,
        )

        // The small handle shows only when idle and not forced. The else branch shows the larger
        // dot while scrubbing, or always when alwaysShowScrubbingThumb is set; at rest it follows
        // currentPosition.
        if (!scrubbing && !alwaysShowScrubbingThumb) {
            drawHandle(
                scrubbing = scrubbing,
                visible = showHandle,
                scrubPosition = scrubPosition,
                position = currentPosition(),
                duration = duration(),
                trackWidth = trackWidth,
                height = height,
                thumbWidth = thumbSizePx,
            )
        } else {
            drawHandleDot(
                scrubbing = scrubbing,
                visible = showHandle,
                scrubPosition = scrubPosition,
                position = currentPosition(),
                duration = duration(),
                trackWidth = trackWidth,
                height = height,
                thumbWidth = thumbSizePx,
                dotWidth = scrubbingThumbSizePx,
            )
        }
    }
}
