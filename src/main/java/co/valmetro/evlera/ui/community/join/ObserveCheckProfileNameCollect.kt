/*
 * Runs checkProfileName on the model for each collected name.
 */
package co.valmetro.evlera.ui.community.join

internal suspend fun CommunityJoinViewModel.observeCheckProfileNameCollect(
    name: String,
) {
    checkProfileName()
}
