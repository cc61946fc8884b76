/*
 * Merges recent media posts, media history and purchased products into one flow via
 * RelatedPostsTransform, running loading, error and state-collection handlers on each result.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class HomeFeedLoader(
    private val model: WTvHomeViewModel,
) {

    suspend fun load() {
        // getOrThrow turns a failed result into an exception, which catch passes to
        // HomeErrorHandler.
        val recentPosts = model.getRecentMediaPostsUseCase().invoke(Unit).map { it.getOrThrow() }
        val mediaHistoryPosts = model.getMediaHistoryFlow().map { it.getOrThrow() }
        val purchasedProducts = model.getMePurchaseProductUseCase().invoke(Unit).map { it.getOrThrow() }
        // combine emits only once every source has emitted, then on each later emission.
        combine(
            recentPosts,
            mediaHistoryPosts,
            purchasedProducts.cachedIn(model.viewModelScope),
            RelatedPostsTransform(model),
        )
            .onEach(HomeLoadingEffect(model))
            .catch(HomeErrorHandler(model))
            .collect(HomeStateCollector(model))
    }
}
