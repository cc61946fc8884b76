/*
 * Join flow's completion hook: clears the model's loading flag.
 */
package co.valmetro.evlera.ui.community.join

internal suspend fun JoinCommunityOnCompletion(
    model: CommunityJoinViewModel,
) {
    model.logger.debug("joinCommunity() onCompletion Called")
    model.setLoading(false)
}
