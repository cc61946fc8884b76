// Stand-in for androidx.tv:tv-foundation (PivotOffsets, ExperimentalTvFoundationApi), which no
// registry serves: the members the TV app calls, handing on to Compose foundation.
package androidx.tv.foundation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec

@RequiresOptIn(message = "This tv-foundation API is experimental.", level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalTvFoundationApi

/** Where a focused child settles in a scrolling TV list: its [childFraction] point is placed at
 *  the [parentFraction] point of the list. */
class PivotOffsets(val parentFraction: Float = 0.3f, val childFraction: Float = 0f) {
    init {
        require(parentFraction in 0f..1f) { "parentFraction must be in 0..1" }
        require(childFraction in 0f..1f) { "childFraction must be in 0..1" }
    }

    /** The bring-into-view rule of Compose foundation that moves a focused child's [childFraction] point to the
     *  [parentFraction] point of the list, as tv-foundation's lists scroll; a child that would then run past the
     *  list's end, and fits, goes to the end instead. A list that can't scroll as far ends the scroll there. */
    @OptIn(ExperimentalFoundationApi::class)
    fun toBringIntoViewSpec(): BringIntoViewSpec = object : BringIntoViewSpec {
        override val scrollAnimationSpec: AnimationSpec<Float> = tween(125, easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f))

        override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
            val target = parentFraction * containerSize - childFraction * size
            return offset - if (size <= containerSize && containerSize - target < size) containerSize - size else target
        }
    }

    override fun equals(other: Any?): Boolean =
        other is PivotOffsets && other.parentFraction == parentFraction && other.childFraction == childFraction

    override fun hashCode(): Int = 31 * parentFraction.hashCode() + childFraction.hashCode()
}
