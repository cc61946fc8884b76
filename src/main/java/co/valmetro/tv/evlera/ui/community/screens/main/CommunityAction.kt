/*
 * Defines the closed set of actions the community screen can emit. Each is either an object with
 * no payload or a data class carrying the community, id, post, product or slot its target needs.
 * Because the class is sealed, a when over it can be checked against all subtypes.
 * handleCommunityAction turns only the navigation cases and Retry into NavController calls, and
 * its else branch absorbs the rest.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.tv.evlera.data.model.WTvCommunityCategoryType
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product

sealed class CommunityAction : ViewModelContract {
    /**
     * Data classes compare by their fields, so two ChangeCommunity actions with the same uiIndex
     * and community are equal.
     */
    data class ChangeCommunity(
        val uiIndex: Int,
        val community: Community
    ) : CommunityAction()
    
    object Dismiss : CommunityAction()
    
    data class NavigateToAdminCategory(val slot: MediaCategorySlot) : CommunityAction()
    
    object Retry : CommunityAction()
    
    data class NavigateToContinueWatching(val communityId: Long) : CommunityAction()
    
    data class NavigateToPostEnd(val post: Post) : CommunityAction()
    
    data class NavigateToPosts(
        val communityId: Long,
        val type: WTvCommunityCategoryType
    ) : CommunityAction()
    
    data class NavigateToProductEnd(val product: Product) : CommunityAction()
    
    data class NavigateToProducts(val communityId: Long) : CommunityAction()
    
    data class ReloadCommunity(val community: Community) : CommunityAction()
    
    object Refresh : CommunityAction()
    
    object Close : CommunityAction()
    
    data class RequestPreview(val post: Post) : CommunityAction()
    
    object Search : CommunityAction()

    object Back : CommunityAction()
}
