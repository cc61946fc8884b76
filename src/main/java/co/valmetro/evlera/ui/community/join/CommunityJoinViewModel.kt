/*
 * Backs a community join bottom sheet. It holds Compose state for the sheet, the typed profile
 * name, the picked image and the keyboard inset, and runs repository flows that check the name,
 * upload an image and join. setCommunityInfo opens the sheet and fills the name from the account's
 * nickname. Each name change goes into nicknameFlow, which triggers a check after a one-second
 * pause. joinCommunity chains the check, an optional upload and the join, and reports the result
 * through events.
 */
package co.valmetro.evlera.ui.community.join

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.SettingsManager
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.CommunityJoinBody
import co.valmetro.evlera.base.model.community.community.request.ProfileBody
import co.valmetro.evlera.base.model.community.community.request.ProfileNameBody
import co.valmetro.evlera.common.ui.compose.bottomsheet.ValidationResult
import dagger.hilt.android.lifecycle.HiltViewModel
import app.community.action.GlobalEventBus
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger

@HiltViewModel
class CommunityJoinViewModel @Inject constructor(
    private val repository: CommunityJoinRepository,
    private val windowInsetManager: SettingsManager,
    private val globalEvent: GlobalEventBus,
    val logger: Logger,
    private val authManager: AccountManager,
    val navigator: Navigator
) : ViewModel() {
    companion object {
        const val MAX_NAME_LENGTH = 20
    }

    val uiState = mutableStateOf(CommunityJoinState())
    val events = MutableSharedFlow<Event>()
    /**
     * Has no replay, so a name is seen only once the observer started in init is collecting.
     */
    private val nicknameFlow = MutableSharedFlow<String>()
    /**
     * Kept outside uiState, so replacing uiState in resetState, setCommunityInfo or
     * dismissBottomSheet does not clear it.
     */
    private val loading = mutableStateOf(false)

    /**
     * Both observers start at construction, so nickname changes and inset updates are tracked
     * before any sheet is shown.
     */
    init {
        observeCheckProfileName()
        observeImeHeight()
    }

    /**
     * checkProfileName and joinCommunity treat 0 as no community and stop before calling the
     * repository.
     */
    val communityId: Long get() = uiState.value.bottomSheetState.community.communityId
    private val screenName get() = uiState.value.bottomSheetState.screenNameForNeloLog

    private val nickname get() = uiState.value.profileName.value.text
    val profileImageUri get() = uiState.value.profileImageUri

    val isLoading get() = loading.value

    /**
     * Starts from a fresh state, so the name, image and validation result are dropped, and the
     * sheet is hidden with an empty community.
     */
    fun resetState() {
        uiState.value = CommunityJoinState().copy(
            bottomSheetState = uiState.value.bottomSheetState.copy(
                show = false,
                community = Community(),
                screenNameForNeloLog = ""
            )
        )
    }

    fun requestCommunityJoin(profileImageUrl: String? = null): Flow<Unit> {
        return repository.joinCommunity(
            communityId,
            CommunityJoinBody(nickname, profileImageUrl)
        )
    }

    fun requestProfileUpdate(profileImageUrl: String? = null): Flow<Unit> {
        return repository.updateProfile(
            communityId,
            ProfileBody(nickname, profileImageUrl = profileImageUrl)
        )
    }

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    /**
     * Replaces the whole state, dropping any name, image or validation result left from a previous
     * community.
     */
    fun setCommunityInfo(community: Community, screenNameForNeloLog: String) {
        uiState.value = CommunityJoinState().copy(
            bottomSheetState = uiState.value.bottomSheetState.copy(
                show = true,
                community = community,
                screenNameForNeloLog = screenNameForNeloLog
            )
        )
        // Fills the name asynchronously, so the field can stay empty briefly after the sheet
        // opens.
        initGlobalNickname()
    }

    fun updateProfileImageUri(uriString: String) {
        // A parse failure is logged and leaves the current image unchanged.
        runCatching {
            val uri = Uri.parse(uriString)
            uiState.value = uiState.value.copy(profileImageUri = uri)
        }
            .onFailure { logger.error("updateProfileImageUri onFailure", it) }
    }

    fun setNickname(textFiledValue: TextFieldValue) {
        // profileName is a mutable state inside uiState and is changed in place, so the nickname
        // getter reads the new text at once.
        uiState.value.profileName.value = textFiledValue
        if (nickname.isNullOrEmpty()) {
            uiState.value = uiState.value.copy(profileNameValidType = ValidationResult.Idle)
        }

        // Emits from a coroutine because emit on the shared flow suspends until the observer takes
        // the value.
        viewModelScope.launch {
            nicknameFlow.emit(nickname)
        }
    }

    fun dismissBottomSheet() {
        // Resets only the sheet part and keeps the name, image and inset.
        uiState.value = uiState.value.copy(bottomSheetState = CommunityJoinBottomSheetState())
    }

    private fun requestCheckProfileName(): Flow<Unit> {
        return repository.checkProfileName(
            communityId,
            ProfileNameBody(nickname)
        )
    }

    fun uploadProfileImage(): Flow<String> {
        return repository.uploadProfileImage(communityId, profileImageUri)
    }

    fun checkProfileName() = viewModelScope.launch {
        if (communityId == 0L) CommunityJoinLogger.logCheckProfileName(screenName)

        if (communityId == 0L) {
            logger.warn("communityId is 0.")
            return@launch
        }

        requestCheckProfileName()
            .onStart { setLoading(true) }
            .onCompletion { setLoading(false) }
            .catch { error: Throwable ->
                logger.error("checkProfileName onFailure", error)
                showProfileNameError(error)
            }
            .collect {
                // A successful check clears any earlier validation result back to Idle.
                uiState.value = uiState.value.copy(profileNameValidType = ValidationResult.Idle)
            }
    }

    fun joinCommunity() = viewModelScope.launch {
        if (communityId == 0L) CommunityJoinLogger.logJoinCommunity(screenName)

        if (communityId == 0L) {
            logger.warn("communityId is 0.")
            return@launch
        }

        // The loading flag wraps the whole chain. Any failure in the check, upload or join stops
        // the chain and shows a toast with the error message, or an empty one when the message is
        // null.
        logger.debug("joinCommunity() requestCheckProfileName Called")

        // Validates the name, uploads the picked image if there is one, then joins with its url.
        requestCheckProfileName()
            .flatMapConcat { profileImageUri.takeUnless { it == Uri.EMPTY }?.let { uploadProfileImage() } ?: flowOf(null) }
            .flatMapConcat { profileImageUrl -> requestCommunityJoin(profileImageUrl) }
            .onStart { setLoading(true) }
            .onCompletion { setLoading(false) }
            .catch { error: Throwable ->
                events.emit(Event.ShowToast(error.message.orEmpty()))
            }
            .collect {
                // Emitted once, when the join flow emits.
                events.emit(Event.CommunityJoined(communityId))
            }
    }

    // Checks the typed name once input has paused for a second.
    private fun observeCheckProfileName() = viewModelScope.launch {
        // Typing "a" then "ab" within a second lets only "ab" through. The equality filter drops a
        // value that no longer matches the field, and the loading filter skips checks while a
        // request is running. checkProfileName launches its own job, so collectLatest does not
        // cancel a check that has already started.
        nicknameFlow
            .debounce(1000)
            .filter { it == nickname }
            .filter { !isLoading }
            .collectLatest { checkProfileName() }
    }

    private fun observeImeHeight() = viewModelScope.launch {
        windowInsetManager.observeCutout()
            .collect { imeHeight ->
                uiState.value = uiState.value.copy(imeHeightPx = imeHeight)
            }
    }

    /**
     * Every nickname collected goes through setNickname, which also queues a debounced name check.
     * A failure is only logged and leaves the field unchanged.
     */
    fun initGlobalNickname() = viewModelScope.launch {
        authManager.getMyInfo(false)
            .catch { error: Throwable ->
                logger.error("initGlobalNickname onFailure", error)
            }
            .collect { myInfo ->
                setNickname(TextFieldValue(myInfo.nicknameNonNull()))
            }
    }

    /**
     * Events are one-off signals for the UI, a toast message or the id of the joined community.
     */
    sealed class Event {
        data class ShowToast(val message: String) : Event()
        data class CommunityJoined(val communityId: Long) : Event()
    }
}
