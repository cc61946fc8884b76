/*
 * Runs the screen where a user picks a profile name and joins a community. Typed text reaches
 * updateProfileName, which pushes it into a shared flow. A collector waits for a one-second pause,
 * drops repeats and empty text, then asks the server to check the name and writes the verdict into
 * profileNameValidType. Init loads account info and stores the community, whose id both the name
 * check and the join request read, so Init has to come first. A successful join raises OnSuccess.
 */
package co.valmetro.tv.evlera.ui.exception.join

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.domain.CheckProfileNameParameters
import co.valmetro.tv.evlera.domain.CheckProfileNameUseCase
import co.valmetro.tv.evlera.domain.JoinCommunityParameters
import co.valmetro.tv.evlera.domain.JoinCommunityUseCase
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.CommunityJoinBody
import co.valmetro.evlera.base.model.community.community.request.ProfileNameBody
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.common.ui.compose.bottomsheet.ValidationResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class WTvCommunityJoinViewModel @Inject constructor(
    private val checkProfileName: CheckProfileNameUseCase,
    private val joinCommunity: JoinCommunityUseCase,
    private val authManager: AccountManager,
) : WTvBaseViewModel<WTvCommunityJoinUiState, JoinEvent>() {

    /**
     * With no replay or buffer, a value emitted while nothing collects is lost, and emit suspends
     * until the collector takes it.
     */
    private val profileNameFlow = MutableSharedFlow<String>()

    /**
     * Both collectors start at construction, before any action or name can arrive.
     */
    init {
        observeStateFlows()
        observeCheckProfileName()
    }

    override fun createInitialState(): WTvCommunityJoinUiState = WTvCommunityJoinUiState()

    /**
     * Collapses the selection to the end of the text, so "abc" gets TextRange(3). It edits the
     * held value in place rather than going through updateState.
     */
    private fun moveCursorToEnd() {
        currentState.profileName.apply {
            value = value.copy(
                selection = TextRange(value.text.length)
            )
        }
    }

    private fun updateProfileName(value: TextFieldValue) {
        currentState.profileName.value = value
        // Empty text never reaches a check, so without this reset an earlier verdict would stay on
        // screen after the field is cleared.
        if (currentState.profileName.value.text.isEmpty()) {
            updateState {
                currentState.copy(profileNameValidType = ValidationResult.Idle)
            }
        }
        // emit can suspend until the collector takes the value, so it runs in its own coroutine
        // and the caller is not held up.
        viewModelScope.launch {
            profileNameFlow.emit(currentState.profileName.value.text)
        }
    }

    fun initJoinCommunity(community: Community) = viewModelScope.launch {
        // If no name follows within the debounce window, this empty value passes
        // distinctUntilChanged and is then filtered out. After that, typing the previously checked
        // name again counts as a change and is checked again.
        profileNameFlow.emit("")
        // Each emitted account value stores the community and puts the cursor at the end of the
        // prefilled name.
        authManager.getMyInfo(false)
            .onEach {
                updateState {
                    copy(
                        community = community,
                    )
                }
            }.collect {
                // getMyInfo emits the loaded info (a failure ends the flow), so each value is a success.
                moveCursorToEnd()
            }
    }

    fun joinProfileName(profileName: String) = viewModelScope.launch {
        joinCommunity(
            JoinCommunityParameters(
                communityId = currentState.community.communityId,
                communityJoinBody = CommunityJoinBody(
                    profileName = profileName
                )
            )
        ).map { result ->
            when (result) {
                is Result.Success -> {
                    FlowResult.Success(
                        data = result.data,
                    )
                }

                is Result.Error -> {
                    FlowResult.Failure(
                        throwable = result.throwable,
                    )
                }
            }
        }.onEach { joinResponse ->
            if (joinResponse.isLoading()) {
                // A loading state clears any earlier verdict while the join is in flight.
                updateState {
                    copy(
                        profileNameValidType = ValidationResult.Idle,
                    )
                }
            }
        }.collect {
            // The event carries the community stored by Init. The join error reads the message of
            // the throwable's cause, while the name check reads the throwable's own message.
            it.onSuccess {
                uiAction(JoinEvent.OnSuccess(currentState.community))
            }
            // A refused join shows the server's message under the name, as a refused check does.
            it.throwableOrNull()?.let { e ->
                updateState { copy(profileNameValidType = ValidationResult.Invalid(e.cause?.message.orEmpty())) }
            }
        }
    }

    fun requestCheckProfileName(profileName: String) = viewModelScope.launch {
        checkProfileName(
            CheckProfileNameParameters(
                communityId = currentState.community.communityId,
                profileNameBody = ProfileNameBody(
                    profileName = profileName
                )
            )
        ).map { result ->
            when (result) {
                is Result.Success -> {
                    FlowResult.Success(
                        data = result.data,
                    )
                }

                is Result.Error -> {
                    FlowResult.Failure(
                        throwable = result.throwable,
                    )
                }
            }
        }.onEach { checkResult ->
            when {
                checkResult.isLoading() -> {
                    updateState {
                        copy(
                            profileNameValidType = ValidationResult.Idle,
                        )
                    }
                }
                // The success verdict is set in collect below, so it is skipped here.
                checkResult.isSuccess() -> Unit
                else -> {
                    // A refused check shows the error message under the name. If the throwable or
                    // its message is null, the message is empty.
                    updateState {
                        copy(
                            profileNameValidType = ValidationResult.Invalid(
                                checkResult.throwableOrNull()?.message.orEmpty()
                            ),
                        )
                    }
                }
            }
        }.collect {
            it.onSuccess {
                updateState {
                    copy(
                        profileNameValidType = ValidationResult.Dismissed
                    )
                }
            }
        }
    }

    private fun observeStateFlows() = viewModelScope.launch {
        // Both handlers only launch coroutines and return at once, so collectLatest cancelling a
        // handler does not stop the work it started.
        actions.collectLatest { action ->
            when (action) {
                is JoinEvent.Init -> initJoinCommunity(action.community)
                is JoinEvent.UpdateProfileName -> updateProfileName(action.profileName)
                else -> Unit
            }
        }
    }

    private fun observeCheckProfileName() = viewModelScope.launch {
        // For example, typing "a", "ab" and "abc" less than a second apart and then pausing checks
        // only "abc". requestCheckProfileName launches its own job, so a newer name does not
        // cancel a check that is already running.
        profileNameFlow.debounce(1000L)
            .distinctUntilChanged()
            .filter { it.isNotEmpty() }
            .collectLatest {
                requestCheckProfileName(it)
            }
    }

    companion object {
        const val MAX_NAME_LENGTH = 20
    }
}
