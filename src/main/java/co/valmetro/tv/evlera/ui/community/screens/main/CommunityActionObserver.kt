package co.valmetro.tv.evlera.ui.community.screens.main

private class CommunityActionObserver(
    private val model: WTvCommunityViewModel
) {
    /**
     * Each action maps to one model call, awaited before returning. Actions not listed fall
     * through and do nothing.
     */
    suspend operator fun invoke(action: CommunityAction) {
        // Search and Dismiss share one setter and differ only in the visibility flag.
        when (action) {
            is CommunityAction.Refresh -> WTvCommunityViewModel.loadData(model)
            is CommunityAction.Close -> WTvCommunityViewModel.loadJoinedArtists(model)
            is CommunityAction.ChangeCommunity -> WTvCommunityViewModel.selectPage(model, action.requireUiIndex())
            is CommunityAction.ReloadCommunity -> WTvCommunityViewModel.reloadCommunity(model, action.requireCommunity())
            is CommunityAction.RequestPreview -> WTvCommunityViewModel.selectPostStatic(model, action.requirePost())
            is CommunityAction.Back -> WTvCommunityViewModel.clearRefreshing(model)
            is CommunityAction.Search -> WTvCommunityViewModel.setOverlayVisible(model, true)
            is CommunityAction.Dismiss -> WTvCommunityViewModel.setOverlayVisible(model, false)
            else -> Unit
        }
    }
}
