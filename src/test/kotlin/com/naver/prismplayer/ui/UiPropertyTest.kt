/*
 * Checks how observable values are joined: combineProperties reports a pair of both values on
 * subscribing and after each change, and observeAll reports a list of the latest values. Each test
 * records every callback in order and compares the whole sequence, so an extra or missing emission
 * fails it.
 */
package com.naver.prismplayer.ui

import org.junit.Assert.assertEquals
import org.junit.Test

class UiPropertyTest {

    @Test
    fun aChangeOfEitherValueIsPairedWithTheOthersCurrentValue() {
        val streamType = NotifyingObservableValue("VOD")
        val playing = NotifyingObservableValue(false)
        val seen = mutableListOf<Pair<String, Boolean>>()

        combineProperties(streamType, playing) { seen += it }
        streamType.value = "LIVE"
        playing.value = true

        // Each subscription hands the current pair at once, then every change pairs with the other.
        assertEquals(listOf("VOD" to false, "VOD" to false, "LIVE" to false, "LIVE" to true), seen)
    }

    @Test
    fun observeAllLeavesAValueThatNeverEmittedAsNull() {
        val title = NotifyingObservableValue("title")
        // With notify = false this value is not delivered on subscription, so observeAll's first
        // list has null in its place until the value is set.
        val duration = NotifyingObservableValue(0L, notify = false)
        val seen = mutableListOf<List<Any?>>()

        observeAll(title, duration) { seen.add(it) }
        duration.value = 5_000L

        assertEquals(listOf(listOf<Any?>("title", null), listOf<Any?>("title", 5_000L)), seen)
    }
}
