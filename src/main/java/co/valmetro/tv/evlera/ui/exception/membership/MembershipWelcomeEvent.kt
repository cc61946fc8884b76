/*
 * Event sent to the welcome view model to confirm buying one membership in one community.
 */
package co.valmetro.tv.evlera.ui.exception.membership

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract

sealed class MembershipWelcomeEvent: ViewModelContract {
    data class RequestConfirmMembershipPurchase(
        val communityId: Long,
        val membershipCode: String
    ): MembershipWelcomeEvent()
}
