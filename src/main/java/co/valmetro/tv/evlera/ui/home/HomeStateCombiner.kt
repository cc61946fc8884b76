package co.valmetro.tv.evlera.ui.home

import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState as HomeViewState
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product

/**
 * Combines multiple data sources into a complete HomeViewState
 */
internal class HomeStateCombiner(
    private val viewModel: WTvHomeViewModel
) {

    /**
     * Combine all data sources into a single state; the last three lists keep at most 30 items
     */
    suspend fun combine(
        feedPosts: List<Post>,
        recentPosts: List<Post>,
        trendingPosts: List<Post>,
        popularPosts: List<Post>,
        products: List<Product>
    ): HomeViewState {
        // The cast throws if the current state is not a HomeViewState.
        val currentState = viewModel.currentState as HomeViewState

        // Other fields keep their current values. Feed posts come before recent posts, and that
        // joined list has no size limit.
        return currentState.copy(
            recentMediaMyArtistList = feedPosts + recentPosts,

            endedLiveList = trendingPosts.take(30),

            purchasedMediaList = popularPosts.take(30),

            recentProductsList = products.take(30),
        )
    }
}
