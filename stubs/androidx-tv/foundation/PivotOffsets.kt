// Stand-in for androidx.tv:tv-foundation (PivotOffsets, ExperimentalTvFoundationApi), which no
// registry serves: the members the TV app calls, handing on to Compose foundation.
package androidx.tv.foundation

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

    /** The bring-into-view rule of Compose foundation that moves a focused child to the pivot once it
     *  leaves the view. A child already in full view stays: the spec is told nothing of how far the
     *  list can scroll, and a pivot the list can't reach would be asked for at every frame. */
    @OptIn(ExperimentalFoundationApi::class)
    fun toBringIntoViewSpec(): BringIntoViewSpec = object : BringIntoViewSpec {
        override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
            if (super.calculateScrollDistance(offset, size, containerSize) == 0f) return 0f
            val target = parentFraction * containerSize - childFraction * size
            return offset - target
        }
    }

    override fun equals(other: Any?): Boolean =
        other is PivotOffsets && other.parentFraction == parentFraction && other.childFraction == childFraction

    override fun hashCode(): Int = 31 * parentFraction.hashCode() + childFraction.hashCode()
}
