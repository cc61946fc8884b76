/*
 * Confirms a membership purchase and builds the welcome screen text. At construction it starts
 * collecting the inherited actions stream. Each purchase event sets Loading and runs the use case
 * flow, which ends in Success or Error. State starts as Idle, and the text builder does not touch
 * state.
 */
package co.valmetro.tv.evlera.ui.exception.membership

import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.domain.ConfirmMembershipPurchaseParameters
import co.valmetro.tv.evlera.domain.ConfirmMembershipPurchaseUseCase
import co.valmetro.evlera.base.android.util.TimeUtils
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@dagger.hilt.android.lifecycle.HiltViewModel
class WTvMembershipWelcomeViewModel @javax.inject.Inject constructor(
    private val confirmMembershipPurchase: ConfirmMembershipPurchaseUseCase
) : WTvBaseViewModel<MembershipWelcomeState, MembershipWelcomeEvent>() {

    init {
        // Runs at construction so events are handled for the whole life of viewModelScope.
        observeStateFlows()
    }

    fun buildWelcomeText(
        welcome: String = "",
        membershipName: String = "",
        startedAt: Long = 0,
        endedAt: Long = 0
    ): String {
        val startDateString = DisplayFormatUtil.formatDateDotted(startedAt)
        val endDateString = DisplayFormatUtil.formatDateDotted(endedAt)

        val formattedPeriod = "$startDateString ~ $endDateString ${TimeUtils.getTimeZoneLabel()}"

        // Always three lines, so empty defaults still leave the line breaks.
        return "$welcome\n$membershipName\n$formattedPeriod"
    }

    private fun requestConfirmMembershipPurchase(comId: Long, membershipCode: String) {
        updateState { MembershipWelcomeState.Loading }

        viewModelScope.launch {
            val params = ConfirmMembershipPurchaseParameters(comId, membershipCode)
            confirmMembershipPurchase(params)
                .catch {
                    updateState { MembershipWelcomeState.Error(it) }
                }
                .collectLatest {
                    // Any emitted value, whatever its content, sets Success.
                    updateState { MembershipWelcomeState.Success }
                }
        }
    }

    override fun createInitialState(): MembershipWelcomeState = MembershipWelcomeState.Idle

    // Handles events sent to this view model.
    private fun observeStateFlows(): Job = viewModelScope.launch {
        // collectLatest cancels a still-running handler when a new event arrives, but each
        // confirmation is launched separately in viewModelScope, so earlier requests keep running.
        actions.collectLatest {
            when (it) {
                is MembershipWelcomeEvent.RequestConfirmMembershipPurchase -> {
                    requestConfirmMembershipPurchase(it.communityId, it.membershipCode)
                }
            }
        }
    }

}
