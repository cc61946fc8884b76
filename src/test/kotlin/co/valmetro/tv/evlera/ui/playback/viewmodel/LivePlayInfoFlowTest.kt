/*
 * Checks that LivePlayInfoFlow maps a successful LivePlayInfo to a PlayInfo2 whose source follows
 * its boolean argument: the lip playback for false, the preview playback for true.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.PlayInfo2
import co.valmetro.evlera.base.model.media.LivePlayInfo
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class LivePlayInfoFlowTest {

    @Test
    fun aLivePlayInfoGivesTheLiveOrThePreviewPlayback() = runBlocking {
        val upstream = flowOf(Result.Success(LivePlayInfo(lipPlayback = "live", previewPlayback = "preview")))
        // toList collects the single-item upstream to its end, so exactly one result is expected.
        assertEquals(listOf(Result.Success(PlayInfo2("live", false))), LivePlayInfoFlow(upstream, false).toList())
        assertEquals(listOf(Result.Success(PlayInfo2("preview", true))), LivePlayInfoFlow(upstream, true).toList())
    }
}
