/*
 * A Coil transition that crossfades from the target's current drawable to the result's drawable.
 * The Factory picks a transition for each result: a success that did not come from the memory
 * cache gets a FadeTransition, and every other result gets Coil's NONE transition. transition()
 * builds one CrossfadeDrawable and passes it to onSuccess or onError depending on the result type.
 */
package app.transition

import coil.drawable.CrossfadeDrawable
import coil.decode.DataSource
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.transition.Transition
import coil.transition.TransitionTarget
import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads gives Java callers overloads that use the defaults of 100 ms and false.
 */
class FadeTransition @JvmOverloads constructor(
    private val target: TransitionTarget,
    private val request: ImageResult,
    val durationMillis: Int = 100,
    val preferExactIntrinsicSize: Boolean = false
) : Transition {

    init {
        // This repeats the Factory's check for code that builds the transition directly.
        if (durationMillis <= 0) { throw IllegalArgumentException("durationMillis must be > 0.") }
    }

    override fun transition() {
        val result = request

        val initialDrawable = target.drawable
        val targetDrawable = result.drawable
        val drawable = CrossfadeDrawable(
            start = initialDrawable,
            end = targetDrawable,
            scale = result.request.scale,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isPlaceholderCached, // Skip fading the start if the placeholder is cached
            preferExactIntrinsicSize = preferExactIntrinsicSize
        )
        // The drawable reaches the target only through these two branches.
        when (result) {
            is SuccessResult -> target.onSuccess(drawable)
            is ErrorResult -> target.onError(drawable)
        }
    }

    class Factory @JvmOverloads constructor(
        val durationMillis: Int = 100,
        val preferExactIntrinsicSize: Boolean = false
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, result: ImageResult): Transition {
            // Don't animate if the result was from the memory cache.
            if (result !is SuccessResult || result.dataSource == DataSource.MEMORY_CACHE) {
                return Transition.Factory.NONE.create(target, result)
            }

            return FadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
        }

        /**
         * equals and hashCode both depend on the two settings, so equal factories also hash alike.
         * For example, 100 ms and false hash to 100*31 + 1237 = 4337.
         */
        override fun equals(other: Any?) = this === other || other is Factory &&
            durationMillis == other.durationMillis &&
            preferExactIntrinsicSize == other.preferExactIntrinsicSize

        override fun hashCode() = durationMillis * 31 + preferExactIntrinsicSize.hashCode()
    }
 }
