/*
 * Starts a profile-name check by turning the loading flag on.
 */
package co.valmetro.evlera.ui.community.join

private suspend fun CommunityJoinViewModel.startProfileNameCheck() {
    setLoading(true)
}
