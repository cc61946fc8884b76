/*
 * Requests an account sync and reports the outcome to the UI as one-shot events.
 * requestAccountSync runs the API call as a flow and unwraps each result with getOrThrow. On
 * success it emits Idle; on failure it logs the error and emits a toast event carrying the error
 * message.
 */
package co.valmetro.evlera.ui.community.sms

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.UserApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger

@HiltViewModel
class SmsVerificationViewModel @Inject constructor(
    val postApi: UserApi,
    val logger: Logger,
    val analytics: SmsVerificationAnalytics,
) : ViewModel() {

    // Events
    private val eventFlow = MutableSharedFlow<UiEvent>()
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, so collectors
     * must subscribe before actions are called.
     */
    val events: SharedFlow<UiEvent> = eventFlow

    // Data Sources
    private val mutableLoading = mutableStateOf(false)
    val loading: State<Boolean> = mutableLoading

    // Action
    fun requestAccountSync() = viewModelScope.launch {
        postApi.postAccountSync().executeToFlow()
            .map { it.getOrThrow() }
            .catch {
                logger.error(message = "requestAccountSync", throwable = it)
                // A failure whose message is null is only logged and produces no event for the UI.
                it.message?.let {
                    emitUiEvent(UiEvent.ShowToastWithMessage(message = it))
                }
            }
            .onStart { }
            .onCompletion { }
            .collect {
                // Emits one Idle for each successfully unwrapped result.
                emitUiEvent(UiEvent.Idle)
            }
    }

    private fun emitUiEvent(event: UiEvent) = viewModelScope.launch {
        eventFlow.emit(event)
    }

    sealed class UiEvent {
        object Idle : UiEvent()

        data class ShowToastWithMessage(val message: String) : UiEvent()
    }
}
