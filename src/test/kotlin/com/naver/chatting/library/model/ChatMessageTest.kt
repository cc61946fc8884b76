package com.naver.chatting.library.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.Date

class ChatMessageTest {

    /**
     * Calendar months are zero-based, which is why the tests use the Calendar.MARCH constant. The
     * same date fills both date arguments, and every other field is fixed, so only the date can
     * make two messages differ.
     */
    private fun message(year: Int, month: Int, day: Int, hour: Int = 12): ChatMessage {
        val date: Date = Calendar.getInstance().apply { set(year, month, day, hour, 0, 0) }.time
        return ChatMessage(ChannelKey("c"), 0, 1, 0, "m", null, UserKey("u"), 0, 0, date, date)
    }

    @Test
    fun aMessageFromTheDayBeforeHasADifferentDate() {
        // Two consecutive days count as different dates in either order, while hours 8 and 20 of
        // one day do not.
        assertTrue(message(2024, Calendar.MARCH, 9).isDifferentDate(message(2024, Calendar.MARCH, 10)))
        assertTrue(message(2024, Calendar.MARCH, 10).isDifferentDate(message(2024, Calendar.MARCH, 9)))
        assertFalse(message(2024, Calendar.MARCH, 10, 8).isDifferentDate(message(2024, Calendar.MARCH, 10, 20)))
    }
}
