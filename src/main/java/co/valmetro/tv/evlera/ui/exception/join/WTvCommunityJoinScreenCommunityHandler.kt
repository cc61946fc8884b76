/*
 * Takes a Community and discards it: each invoke call goes to acceptCommunity, whose body is
 * empty.
 */
package co.valmetro.tv.evlera.ui.exception.join

import co.valmetro.evlera.base.model.community.community.Community

@Suppress("unused")
internal object WTvCommunityJoinScreenCommunityHandler : (Community) -> Unit {
    override fun invoke(community: Community) {
        acceptCommunity(community)
    }

    fun acceptCommunity(community: Community) {
        // no-ops
    }
}
