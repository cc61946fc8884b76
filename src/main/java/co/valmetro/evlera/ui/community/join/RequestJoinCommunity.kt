/*
 * Logs the call and returns the join request flow for the given picture.
 */
package co.valmetro.evlera.ui.community.join

import kotlinx.coroutines.flow.Flow

private fun CommunityJoinViewModel.requestJoinCommunity(picture: String?): Flow<Unit> {
    logger.debug("joinCommunity() requestJoinCommunity Called")

    return requestCommunityJoin(picture)
}
