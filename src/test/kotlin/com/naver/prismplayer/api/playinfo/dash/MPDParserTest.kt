/*
 * Checks the start times MPDParser derives from a SegmentTimeline with repeat counts. startTimes
 * wraps a timeline in a minimal static MPD with one period, adaptation set and representation at
 * timescale 1000. It returns the start time of each element it yields.
 */
package com.naver.prismplayer.api.playinfo.dash

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MPDParserTest {

    private fun startTimes(period: String, timeline: String): List<Long> {
        val mpd = MPDParser().parse(
            "https://cdn.test/", """<MPD type="static"><Period $period><AdaptationSet mimeType="video/mp4">
               <SegmentTemplate timescale="1000" media="${'$'}Number${'$'}.m4s"><SegmentTimeline>$timeline</SegmentTimeline></SegmentTemplate>
               <Representation id="v" bandwidth="1000" width="640" height="360" codecs="avc1.4d401e"/></AdaptationSet></Period></MPD>"""
        )!!
        // Each single() asserts the minimal MPD produced exactly one of each level.
        val template = mpd.periods.single().adaptationSets.single().representations.single().segmentInfo as SegmentTemplate
        return template.segmentTimeline!!.elements!!.map { it.startTime }
    }

    @Test
    fun aNegativeRepeatRunsUntilTheNextEntryOrThePeriodEnd() {
        // The first S repeats with d 2000 until the next S at t 6000, giving 0, 2000 and 4000. The
        // last S repeats until the period's end at 8 s, which is 8000 in timescale 1000, giving
        // 6000 and 7000.
        assertEquals(
            listOf(0L, 2000L, 4000L, 6000L, 7000L),
            startTimes("""duration="PT8S"""", """<S t="0" d="2000" r="-1"/><S t="6000" d="1000" r="-1"/>""")
        )
        // With no t the timeline starts at 0, and r 2 gives three segments. No period duration is
        // needed here.
        assertEquals(listOf(0L, 2000L, 4000L), startTimes("", """<S d="2000" r="2"/>"""))
    }
}
