/*
 * Confirms a membership purchase for a community through the member API, runs the call as a flow,
 * and reports the result to the screen as one-off events on a shared flow. The processing flag is
 * set when the flow starts and cleared when it completes, whether it succeeds or fails.
 */
package co.valmetro.evlera.ui.community.exception

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.model.community.member.MembershipConfirm
import co.evlera.common.analytics.AppsFlyerEventTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class UIExceptionViewModel @Inject constructor(
    val memberApi: MemberApi,
    val navigator: Navigator,
    val appsFlyerAnalytics: AppsFlyerEventTracker
) : ViewModel() {
    // True while a confirm request is running, so repeated calls are ignored.
    var processing = false
    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped.
     */
    val uiEvents = MutableSharedFlow<UiEvent>()

    fun requestConfirmMembershipPurchase(communityId: Long, membershipCode: String) {
        // A call made while a request is still running returns without effect.
        if (processing) return

        viewModelScope.launch {
            memberApi.confirmMembershipPurchase(
                communityId,
                MembershipConfirm(
                    true,
                    membershipCode
                )
            )
                .executeToFlow()
                .onStart { processing = true }
                .onCompletion { processing = false }
                .catch { e ->
                    e.message?.let {
                        // An error with a null message emits no event.
                        emitUiEvent(UiEvent.ShowToastWithMessage(it))
                    }
                }
                .collectLatest {
                    // Each value the flow emits triggers a confirmation event, and the response
                    // body itself is not used.
                    emitUiEvent(UiEvent.PurchaseConfirmed)
                }
        }
    }

    /**
     * Emitting in a separate coroutine keeps a slow collector from holding up the flow that calls
     * this.
     */
    private fun emitUiEvent(event: UiEvent): Job = viewModelScope.launch { uiEvents.emit(event) }

    sealed class UiEvent {
        data class ShowToastWithStringId(@StringRes val id: Int) : UiEvent()
        data class ShowToastWithMessage(val message: String) : UiEvent()
        object PurchaseConfirmed : UiEvent()
    }
}
