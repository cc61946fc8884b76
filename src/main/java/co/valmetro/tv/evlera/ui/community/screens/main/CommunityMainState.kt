/*
 * Holds the community main screen as loading, an error with an optional throwable, or success with
 * live, media, recommended product and admin category content; success derives its combined live
 * list and empty flag once, at construction.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback
import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.tv.evlera.data.model.CommunityMediaProducts
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import co.valmetro.evlera.base.model.community.live.CommunityLiveModel
import co.valmetro.evlera.base.model.community.post.Post

/**
 * Community Main State
 */
sealed interface CommunityMainState : ViewModelCallback {

    object Loading : CommunityMainState

    data class Error(val throwable: Throwable?) : CommunityMainState

    data class Success(
        val communityLiveModel: CommunityLiveModel,                         // on_air, reserved
        val communityMediaPostsList: List<CommunityMediaPosts>,
        val communityRecomMediaPosts: CommunityMediaProducts,               // product
        val communityAdminCategoryPosts: List<MediaCategorySlot>,
        val isReLoading: Boolean = false
    ) : CommunityMainState {

        /**
         * Puts on-air posts first, then reserved ones.
         */
        val livePosts: List<Post> = communityLiveModel.onAirLivePosts.data + communityLiveModel.reservedLivePosts.data

        /**
         * Stays false while isReLoading is set; otherwise true only when all four content sources
         * are empty.
         */
        val empty: Boolean = !isReLoading &&
            livePosts.isEmpty() &&
            communityMediaPostsList.isEmpty() &&
            communityRecomMediaPosts.products.isEmpty() &&
            communityAdminCategoryPosts.isEmpty()

    }
}
