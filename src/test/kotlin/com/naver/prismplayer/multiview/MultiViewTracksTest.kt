package com.naver.prismplayer.multiview

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MultiViewTracksTest {

    @Test
    fun autoCamsAreNormalizedAndTimedUntilAnIndexIsMissing() {
        // Index 2 is missing for cam "b" (scanned first), so parsing stops after index 1.
        val json = """{"b":{"0":[0,0,960,1080],"1":[960,0,960,1080]},
            |"a":{"0":[480,270,960,540],"1":[0,0,1920,1080],"2":[0,0,10,10]}}""".trimMargin()
        val cams = parseAutoCams(json, 1920, 1080, playingFrameRate = 10)

        assertEquals(listOf("a", "b"), cams.map { it.name }.sorted())
        val a = cams.first { it.name == "a" }
        assertEquals(listOf(0L, 100L), a.map { it.timeMs })
        val first = a.rectAt(0)!!
        assertEquals(0.25f, first.left, 1e-6f)
        assertEquals(0.75f, first.bottom, 1e-6f)
        // Between two entries the later one is taken; past the end there is none.
        assertEquals(1f, a.rectAt(50)!!.right, 1e-6f)
        assertNull(a.rectAt(101))
        assertEquals(emptyList<AutoCam>(), parseAutoCams("not json", 1920, 1080))
    }

    @Test
    fun frameTimestampsGiveTheTrackShownAtARenderTime() {
        val timestamps = Timestamps(capacity = 2)
        assertTrue(timestamps.add("A", 100))
        assertFalse(timestamps.add("A", 150))
        assertTrue(timestamps.add("B", 200))
        assertEquals("A", timestamps.idAt(150))
        assertEquals("B", timestamps.idAt(250))
        assertNull(timestamps.idAt(50))

        // Over capacity the oldest entry goes; a time going back starts over.
        timestamps.add("C", 300)
        assertNull(timestamps.idAt(150))
        timestamps.add("D", 10)
        assertEquals("D", timestamps.idAt(400))
        assertNull(timestamps.idAt(5))
    }
}
