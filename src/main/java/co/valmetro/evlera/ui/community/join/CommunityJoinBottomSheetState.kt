/*
 * Holds whether the join bottom sheet is shown, for which community and from which screen, and
 * reports itself enabled exactly while it is shown.
 */
package co.valmetro.evlera.ui.community.join

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.common.ui.compose.wds.Enableable

data class CommunityJoinBottomSheetState(

    val show: Boolean = false,
    val community: Community = Community(),
    val screenNameForNeloLog: String = "",

    ) : Enableable {
    override fun isEnabled(): Boolean = show
}
