/*
 * Writes integrated loudness and loudness difference to an Event as whole numbers.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

internal class LoudnessUpdate(
    private val integrated: Float,
    private val difference: Float
) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        event.apply {
            // toLong truncates toward zero, so -23.7 becomes -23 and 1.9 becomes 1.
            audioOutputIntegratedLoudness(integrated.toLong())
            audioLoudnessDifference(difference.toLong())
        }
    }
}

internal fun Event.applyLoudness(integrated: Float, difference: Float) = LoudnessUpdate(integrated, difference).invoke(this)
