/*
 * Checks a lock password by requesting the post with it and reports the outcome to the UI as
 * one-off events. A successful response becomes PasswordSuccess carrying the password, and an API
 * error becomes a toast. A loading flag stops a second request from starting while one is running.
 */
package co.valmetro.evlera.ui.community.password

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.exception.WApiException
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger as Logger3
import co.valmetro.evlera.common.ui.R
import javax.inject.Inject

@HiltViewModel
class PostPasswordDialogViewModel @Inject constructor(
    private val postApi: PostApi,
    private val logger: Logger3,
) : ViewModel() {

    /**
     * Set when the request flow starts and cleared on completion, whether it succeeded or failed.
     */
    private var isLoading = false
    /**
     * Has no replay, so an event emitted while nothing collects is not kept for later collectors.
     */
    val uiEvents = MutableSharedFlow<UiEvent>()

    fun requestPostThenComments(postId: String, lockPassword: String) {
        // 이미 로딩이 시작된 경우 무시
        if (isLoading) {
            return
        }

        viewModelScope.launch {
            postApi.getPost(postId, lockPassword, "postId")
                .executeToFlow()
                .onStart { isLoading = true }
                .onCompletion { isLoading = false }
                .catch {
                    // Exceptions that are not WApiException match no branch, so they are only
                    // logged and no event is sent.
                    when {
                        it is WApiException && it.apiError.apiErrorTypeCode == WErrorTypeCode.post_700 -> {
                            uiEvents.emit(UiEvent.ShowToastWithResId(R.string.well_1_46_0_www_wrong_password))
                        }

                        it is WApiException -> {
                            uiEvents.emit(UiEvent.ShowToastWithMessage(it.apiError.message))
                        }
                    }

                    logger.error("requestPostThenComments exception : ", it)
                }
                .collect {
                    // The response body is not forwarded; only the accepted password is sent, once
                    // for each value the flow emits.
                    uiEvents.emit(
                        UiEvent.PasswordSuccess(lockPassword)
                    )
                }
        }
    }

    sealed class UiEvent {
        data class PasswordSuccess(val password: String) : UiEvent()
        data class ShowToastWithMessage(val message: String) : UiEvent()
        data class ShowToastWithResId(@StringRes val resId: Int) : UiEvent()
    }
}
