/*
 * Holds the playback UI state for an attachment video, such as the video id, mute, busy, shutter,
 * player state and controller visibility, as flows tied to viewModelScope. The view reports player
 * events through the on… callbacks, which write the private MutableStateFlows. Derived flows then
 * turn the player state into a controller action and a visibility flag. Setting a video id
 * rebuilds playerSource through a collector started in init. canShowPlayer checks that source
 * together with login, network, busy and view conditions.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.android.extensions.stateInScope
import co.valmetro.evlera.base.android.extensions.stateInWithValue
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.InitManager
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.player.source.PlayerSource
import com.naver.prismplayer.player.PrismPlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger

@HiltViewModel
class AttachmentVideoViewModel @Inject constructor(
    private val logger: Logger,
    private val initManager: InitManager,
    private val authManager: AccountManager,
    private val networkManager: NetworkManager
): ViewModel() {
    private val videoId = MutableStateFlow("")

    private val muted = MutableStateFlow(true)
    val mutedState = muted.asStateFlow()

    private val busy = MutableStateFlow(false)
    val busyState = busy.asStateFlow()

    private val playerState = MutableStateFlow(PrismPlayer.State.IDLE)
    private val shutterVisible = MutableStateFlow(false)
    val shutterVisibleState = shutterVisible.asStateFlow()

    private val controllerVisible = MutableStateFlow(false)
    /**
     * Each PLAYING or FINISHED state emits isPlayerFinished, so reaching FINISHED shows the
     * controller and entering PLAYING hides it, alongside explicit visibility requests.
     */
    val controllerVisibleState = merge(
        controllerVisible,
        playerState.filter {
            it == PrismPlayer.State.PLAYING || it == PrismPlayer.State.FINISHED
        }.map {
            isPlayerFinished
        }
    ).stateInWithValue(viewModelScope, initialValue = false)

    fun updateControllerVisibility(visible: Boolean) {
        // A finished player keeps the controller shown, so a hide request while FINISHED still
        // writes true.
        controllerVisible.value = isPlayerFinished || visible
    }

    fun onTriggerPlayerAction() = viewModelScope.launch {
        playerActionTrigger.emit(Unit)
    }
    
    /**
     * Must stay declared before controllerEvents, since property initializers run in order and
     * controllerEvents maps this flow.
     */
    private val playerActionTrigger = MutableSharedFlow<Unit>()
    val controllerState = playerState.map {
        mapToControllerState(it)
    }.stateInWithValue(viewModelScope, initialValue = VideoControllerState.NONE)
    /**
     * Each trigger snapshots controllerState at that moment, so collectors learn whether the tap
     * meant play, pause or replay.
     */
    val controllerEvents = playerActionTrigger.map {
        controllerState.value
    }.stateInScope(viewModelScope)

    var playbackPosition = 0L
    var playerSource: PlayerSource = PlayerSource.empty()
        private set
    val currentVideoId get() = videoId.value
    val currentPlayerState get() = playerState.value
    val isPlayerFinished get() = currentPlayerState == PrismPlayer.State.FINISHED

    private var shutterEnabled = false
    var volume = 0f
        private set

    init {
        viewModelScope.launch {
            // StateFlow skips equal values, so setting the same id twice does not rebuild the
            // source; an empty id gives PlayerSource.empty(), which makes canShowPlayer return
            // false.
            videoId.collect {
                playerSource = createPlayerSource(it)
            }
        }
        // Hides the controller once it has been visible for the debounce period
        viewModelScope.launch {
            controllerVisibleState.filter { it }.debounce(PLAYER_ACTION_DEBOUNCE_MS).collect {
                updateControllerVisibility(false)
            }
        }
    }

    private fun createPlayerSource(cVideoId: String): PlayerSource {
        logger.debug("getPlayerSource, cVideoId: ${cVideoId}")
        return if (cVideoId.isEmpty()) {
            PlayerSource.empty()
        } else PlayerSource.create(
            post = Post(),
            qualityList = initManager.getInitStateResponse()?.qualityList.orEmpty(),
            cVideoId = cVideoId
        ).update {
            this
        }
    }

    fun setVideoId(cVideoId: String) {
        logger.debug("setVideoId: $cVideoId")
        videoId.value = cVideoId
    }

    fun setBusy(busy: Boolean) {
        this.busy.value = busy
    }

    fun clearBusy() {
        this.busy.value = false
    }

    fun updateShutterEnabled(value: Boolean) {
        // Recomputes visibility from the stored value, which already includes the old flag: if the
        // shutter is showing and this is set to false, shutterVisible becomes false, and setting
        // it back to true keeps it false until the view reports visibility again.
        if (shutterEnabled == value) {
            return
        }
        this.shutterEnabled = value
        onShutterVisibilityChanged(shutterVisible.value)
    }

    fun setShutterEnabled(enabled: Boolean) {
        updateShutterEnabled(enabled)
    }

    /**
     * Every condition must hold, so a zero height or a detached view returns false even for a
     * logged-in user with a loaded source.
     */
    fun canShowPlayer(viewHeight: Int, isAttachedToWindow: Boolean) = authManager.isLoggedIn
        && viewHeight > 0 && isAttachedToWindow
            && !busyState.value && networkManager.isNetworkAvailable
            && playerSource != PlayerSource.empty()

    fun resetPlayer() {
        playbackPosition = 0L
        // IDLE maps to VideoControllerState.NONE and is filtered out of the visibility merge, so
        // resetting leaves controller visibility unchanged.
        playerState.value = PrismPlayer.State.IDLE
    }

    fun onMuteChanged(muteOn: Boolean) {
        logger.debug("onMuteChanged(), muteOn: $muteOn")
        muted.value = muteOn
    }

    fun onPlayerStateChanged(state: PrismPlayer.State) {
        logger.debug("onPlayerStateChanged(), state: $state")
        playerState.value = state
    }

    fun onShutterVisibilityChanged(visibility: Boolean) {
        logger.debug("onShutterVisibilityChanged(), visibility: $visibility, shutterEnable: $shutterEnabled")
        shutterVisible.value = shutterEnabled && visibility
    }

    fun onVolumeLevelChanged(level: Int) {
        // Only level 0 mutes and gives volume 0; any other level, negative ones included, unmutes
        // at 1f.
        muted.value = level == 0
        volume = if(level == 0) 0f else 1f
    }

    override fun onCleared() {
        super.onCleared()
        logger.debug("onCleared()")
    }

    /**
     * Maps each state to the action the button offers, so a paused player shows PLAY. IDLE and
     * every other unlisted state give NONE.
     */
    private fun mapToControllerState(state: PrismPlayer.State) = when (state) {
        PrismPlayer.State.PAUSED -> VideoControllerState.PLAY
        PrismPlayer.State.PLAYING -> VideoControllerState.PAUSE
        PrismPlayer.State.FINISHED -> VideoControllerState.REPLAY
        else -> VideoControllerState.NONE
    }

    companion object {
        /**
         * Time the controller must stay visible, with no further true emission, before the init
         * collector hides it.
         */
        const val PLAYER_ACTION_DEBOUNCE_MS = 1000L
    }
}
