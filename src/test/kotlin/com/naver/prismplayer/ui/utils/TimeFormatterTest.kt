package com.naver.prismplayer.ui.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeFormatterTest {

    @Test
    fun durationsRoundToTheSecondAndShowHoursOnlyWhenThereAreSome() {
        val formatter = TimeFormatter()
        assertEquals("01:05", formatter.formatDuration(64_500))
        assertEquals("00:01", formatter.formatDuration(1_499))
        // The same formatter again: the text of the last call is not kept.
        assertEquals("1:02:05", formatter.formatDuration(3_725_000))
        assertEquals("01:02:05", formatter.formatHms(3_725_999))
    }
}
