/*
 * Ends a profile-name check by turning the loading flag off.
 */
package co.valmetro.evlera.ui.community.join

private suspend fun CommunityJoinViewModel.onProfileNameCheckFailed() {
    setLoading(false)
}
