/*
 * Checks that PlayInfo.from returns one play info for a JSON object, one per element for an array,
 * and an empty list for text that is neither. The object input is padded with spaces and is still
 * read.
 */
package com.naver.prismplayer.api.playinfo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayInfoTest {

    @Test
    fun readsOnePlayInfoFromAnObjectAndOneEachFromAnArray() {
        val one = PlayInfo.from(
            """  {"meta":{"masterVideoId":"V1","subject":"Title"},"videos":{"list":[{"id":"q720","duration":12.5}]}} """
        )
        assertEquals(1, one.size)
        assertEquals("V1", one[0].meta?.masterVideoId)
        assertEquals("Title", one[0].meta?.subject)
        assertEquals("q720", one[0].videos?.list?.single()?.id)
        assertEquals(12.5, one[0].videos?.list?.single()?.duration ?: 0.0, 0.0)

        // The array's elements come back in order, and each keeps its own fields: only the second
        // has a country code.
        val two = PlayInfo.from("""[{"errorCode":"E1"},{"errorCode":"E2","countryCode":"KR"}]""")
        assertEquals(listOf("E1", "E2"), two.map { it.errorCode })
        assertEquals("KR", two[1].countryCode)
    }

    @Test
    fun textThatIsNeitherAnObjectNorAnArrayGivesNone() {
        // An empty list, not an exception, for unparseable text.
        assertTrue(PlayInfo.from("not a play info").isEmpty())
    }
}
