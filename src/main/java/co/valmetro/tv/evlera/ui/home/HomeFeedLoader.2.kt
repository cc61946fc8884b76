/*
 * Merges five use-case streams from the shared view model into one home feed, handing errors to
 * HomeFeedErrorHandler and combined results to HomeFeedSink.
 */
package co.valmetro.tv.evlera.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

internal class HomeFeedLoader(
    private val model: WTvHomeViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Nothing is emitted until each source has emitted once; catch covers only failures from
        // these upstream flows, not those thrown inside HomeFeedSink.
        combine(
            OnAirPostsFlow(model.getOnAirLivePostsUseCase(Unit)),
            ReservedPostsFlow(model.getReservedLivePostsUseCase(Unit)),
            EndedPostsFlow(model.getEndedLivePostsUseCase(Unit)),
            MyArtistPostsFlow(model.getRecentMediaMyArtistUseCase(Unit)),
            RecentProductsFlow(model.getRecentProductsUseCase(Unit)),
            HomeFeedCombiner(model),
        ).catch(HomeFeedErrorHandler(model)).collect(HomeFeedSink(model))
    }
}
