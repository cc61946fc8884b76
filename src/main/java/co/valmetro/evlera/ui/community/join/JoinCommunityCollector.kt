/*
 * On each Unit the join flow emits, reads the model's communityId and announces the join on the
 * global event stream, then on this screen's events.
 */
package co.valmetro.evlera.ui.community.join

import action.CommunityAction
import kotlinx.coroutines.flow.FlowCollector

class JoinCommunityCollector(
    private val model: CommunityJoinViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(
        value: Unit,
    ) {
        model.logger.debug("joinCommunity() Collect Called")
        val communityId = model.communityId
        model.globalEvent.emit(CommunityAction.CommunityJoined(communityId))
        model.events.emit(CommunityJoinViewModel.Event.CommunityJoined(communityId))
    }
}
