/*
 * Merges separately loaded community results into one CommunityMainState.Success for the main
 * screen. The live, product and profile results are unwrapped with getOrThrow. The feed list goes
 * in unchanged, and only the profile's category is kept.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.tv.evlera.data.model.CommunityMediaProducts
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.CommunityMediaModel
import co.valmetro.evlera.base.model.community.live.CommunityLiveModel
import co.valmetro.evlera.base.model.response.Result

import java.util.ArrayList

suspend fun combineCommunityState(
    communityResult: Community,
    liveResult: Result<CommunityLiveModel>,
    feedResults: ArrayList<CommunityMediaPosts>,
    productResult: Result<CommunityMediaProducts>,
    profileResult: Result<CommunityMediaModel>
): CommunityMainState.Success {
    // Unwrapping runs live, then product, then profile, so if one getOrThrow throws, the later
    // ones are not reached.
    val live = liveResult.getOrThrow()
    val feed = feedResults
    val product = productResult.getOrThrow()
    val mainMedia = profileResult.getOrThrow().category
    return CommunityMainState.Success(
        communityLiveModel = live,
        communityMediaPostsList = feed,
        communityRecomMediaPosts = product,
        communityAdminCategoryPosts = mainMedia
    )
}
