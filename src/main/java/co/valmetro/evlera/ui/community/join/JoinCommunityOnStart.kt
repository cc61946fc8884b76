/*
 * Join flow's start hook: turns on the model's loading flag.
 */
package co.valmetro.evlera.ui.community.join

internal suspend fun JoinCommunityOnStart(
    model: CommunityJoinViewModel,
) {
    model.logger.debug("joinCommunity() onStart Called")
    model.setLoading(true)
}
