/*
 * Sends each CommunityAction to one view-model call: Close reloads the joined artists, Back clears
 * the refreshing state, and Search and Dismiss show and hide the overlay.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

private class CommunityActionObserver(
    private val model: WTvCommunityViewModel
) {
    /**
     * Because this is an operator, an instance is called like a function, and any action type not
     * matched below is ignored.
     */
    suspend operator fun invoke(action: CommunityAction) {
        when (action) {
            is CommunityAction.Refresh -> model.loadData()
            is CommunityAction.Close -> model.loadJoinedArtists()
            is CommunityAction.ChangeCommunity -> model.setPageIndex(action.uiIndex)
            is CommunityAction.ReloadCommunity -> model.reloadCommunity(action.community)
            is CommunityAction.RequestPreview -> model.selectPost(action.post)
            is CommunityAction.Back -> model.clearRefreshing()
            is CommunityAction.Search -> model.setOverlayVisible(true)
            is CommunityAction.Dismiss -> model.setOverlayVisible(false)
            else -> Unit
        }
    }
}
