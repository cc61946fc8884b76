/*
 * States of the purchase confirmation: Idle before any request, Loading while it runs, then
 * Success or Error with a nullable cause.
 */
package co.valmetro.tv.evlera.ui.exception.membership

import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback

sealed interface MembershipWelcomeState : ViewModelCallback {
    object Idle: MembershipWelcomeState
    object Loading: MembershipWelcomeState
    object Success: MembershipWelcomeState
    data class Error(val throwable: Throwable?) : MembershipWelcomeState
}
