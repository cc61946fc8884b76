/*
 * Wraps an untyped upstream flow so that collecting it yields the video info updated with each
 * progress position.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.WTvVideoInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CheckWatchedPositionFlow(
    private val upstream: Flow<Any?>,
    private val info: WTvVideoInfo,
) : Flow<WTvVideoInfo> {
    /**
     * Every collect call collects upstream again, each time through a new collector bound to the
     * same info.
     */
    override suspend fun collect(collector: FlowCollector<WTvVideoInfo>) =
        upstream.collect(
            CheckWatchedPositionCollector(collector, info)
        )
}
