/*
 * Wraps three community and member API calls as cold flows through executeToFlow and tracks one
 * shared refreshNeeded flag. Each flow clears the flag when collection starts and sets it again in
 * onCompletion, which runs on normal end, failure or cancellation. Callers can force the flag on
 * with requestRefresh and poll it with isRefreshNeeded.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.CommunityApi
import co.valmetro.evlera.base.api.service.MemberApi
import javax.inject.Inject
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class HomeSettingRepository @Inject constructor(
    private val communityApi: CommunityApi,
    private val memberApi: MemberApi,
) {
    // False while a request is running, true again once it completes
    private var refreshNeeded = true
    /**
     * Used only by the onStart and onCompletion hooks of the three request flows.
     */
    private fun setRefreshNeeded(value: Boolean) {
        refreshNeeded = value
    }

    /**
     * Fetch joined community list
     * */
    fun getJoinedCommunities() =
        communityApi.getJoinedCommunities()
            .executeToFlow()
            .onStart { setRefreshNeeded(false) }
            .onCompletion { setRefreshNeeded(true) }

    /**
     * Fetch pinned community
     */
    fun getPinnedCommunities() = memberApi.getPinnedCommunities()
        .executeToFlow()
        .onStart { setRefreshNeeded(false) }
        .onCompletion { setRefreshNeeded(true) }

    /**
     * Update pinned communities
     * @param communityId community id
     */
    fun updatePinnedCommunity(communityId: Long) = memberApi.updatePinnedCommunities(communityId.toString())
        .executeToFlow()
        .onStart { setRefreshNeeded(false) }
        .onCompletion { setRefreshNeeded(true) }

    /**
     * Sets the flag even while a request is still running.
     */
    fun requestRefresh() {
        refreshNeeded = true
    }

    /**
     * Returns false only between a flow's start and its completion, unless requestRefresh ran in
     * between.
     */
    fun isRefreshNeeded(): Boolean {
        return refreshNeeded
    }
}
