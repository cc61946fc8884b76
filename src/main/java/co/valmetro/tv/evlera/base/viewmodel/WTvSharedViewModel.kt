package co.valmetro.tv.evlera.base.viewmodel

import co.valmetro.evlera.base.android.globalbus.GlobalBus
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.model.popup.Popup
import co.valmetro.evlera.base.model.popup.PopupType
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import co.valmetro.tv.evlera.data.model.ScreenSaverPreferences
import co.valmetro.tv.evlera.data.model.ScreenSaverImages
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
/**
 * [WTvSharedViewModel]:
 *
 * Holds the app-wide TV UI state: the screen saver, popups, logout and logger setup.
 */
@HiltViewModel
class WTvSharedViewModel @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    private val networkManager: NetworkManager,
    private val authManager: AccountManager,
    private val globalBus: GlobalBus,
    private val watchedVideoManager: SyncScheduler
) : WTvBaseViewModel<WTvSharedUiState, WTvUiAction>() {

    /**
     * [screenSaverShownState]:
     *
     * Tracks whether the screen saver is shown. Starts as true.
     */
    private val screenSaverShownState = MutableStateFlow(true)

    /**
     * [screenSaverShownFlow]:
     *
     * The read-only version of [screenSaverShownState].
     */
    val screenSaverShownFlow: StateFlow<Boolean> = screenSaverShownState.asStateFlow()

    /**
     * [screenSaverTimerJob]:
     *
     * The Job for the delay after which the screen saver action is sent.
     * Kept so the timer can be cancelled and restarted.
     */
    private var screenSaverTimerJob: Job? = null

    /**
     * [screenSaverImageJob]:
     *
     * The Job that cycles through the screen saver image URLs.
     */
    private var screenSaverImageJob: Job? = null

    /**
     * [init]:
     *
     * Sets up the observers and starts the first screen saver timer.
     */
    init {
        observeStateFlows()
        startScreenSaverTimer()
    }

    /**
     * [observeStateFlows]:
     *
     * Collects the UI actions and the network state.
     *
     * Explanation:
     * Each UI action is handed to its handler. When the network state reports no
     * connection, the "No Network" popup is shown.
     */
    private fun observeStateFlows() {
        // The two collectors run in separate child coroutines because each collect never returns
        // on its own, so a single coroutine would never reach the second one.
        viewModelScope.launch {
            launch {
                // collectLatest cancels a handler that is still suspended when the next action
                // arrives. Most handlers return at once because they only set state or launch
                // their own coroutine.
                actions.collectLatest { action ->
                    when (action) {
                        is WTvUiAction.ShowExceptionPopup -> showExceptionPopup(action.throwable)
                        is WTvUiAction.ShowServicePopup -> showServicePopup(action.popup)
                        WTvUiAction.Previous -> hideAllPopup()
                        WTvUiAction.Pause -> showCloseAppPopup()
                        WTvUiAction.Refresh -> setupLogger()
                        WTvUiAction.Scroll -> initiateLogout()
                        WTvUiAction.Retry -> showNoNetworkPopup()
                        is WTvUiAction.ShowMenu -> setScreenSaverVisible(action.show)
                        WTvUiAction.Select -> startScreenSaverTimer()
                        WTvUiAction.Play -> startScreenSaverImageUrlSwitcher()
                        else -> {}
                    }
                }
            }
            launch {
                networkManager.networkState.collectLatest {
                    // Only disconnected states show the popup. A later connected state leaves it
                    // in place until another action replaces or hides it.
                    if (it.isConnected.not()) {
                        showNoNetworkPopup()
                    }
                }
            }
        }
    }

    /**
     * [initiateLogout]:
     *
     * Kicks off the logout flow.
     *
     * Explanation:
     * Waits for the watched video manager first, then collects the login results and
     * posts an event on the global bus for each one.
     */
    private fun initiateLogout() {
        // Every call launches a new collector, so repeated calls collect login results side by
        // side. The sync wait finishes before any result is collected.
        viewModelScope.launch {
            clearWatchedVideos()
            authManager.loginResults.collect(LogoutResultCollector(globalBus))
        }
    }

    /**
     * [setupLogger]:
     *
     * Collects the user's info without a forced update and hands its wid to the logger.
     */
    private fun setupLogger() = viewModelScope.launch {
        // Each call starts another collection. The returned Job is not kept, so it ends only with
        // viewModelScope.
        authManager.getMyInfo(false).collect(MyInfoCollector)
    }

    /**
     * [startScreenSaverTimer]:
     *
     * Cancels the running screen saver jobs, waits for the stored interval
     * (300000 ms unless set otherwise) and then sends [WTvUiAction.Home].
     */
    private fun startScreenSaverTimer() {
        // Resetting first keeps only one timer alive and hides any running screen saver, so each
        // call restarts the full interval.
        resetScreenSaverJobs()
        screenSaverTimerJob = viewModelScope.launch(Dispatchers.Main) {
            val intervalMillis: Long =
                preferenceStorage.getLong(ScreenSaverPreferences.timer().keyName, 300_000L)
            delay(intervalMillis)
            ensureActive()
            // Reset goes back through the actions flow rather than changing state directly.
            uiAction(WTvUiAction.Home)
        }
    }

    private suspend fun clearWatchedVideos() {
        watchedVideoManager.awaitSync()
    }

    /**
     * [setScreenSaverVisible]:
     *
     * Sets whether the [screenSaverShownState] is [true] or [false].
     *
     * Explanation:
     * The value is only emitted when it differs from the current one.
     */
    private suspend fun setScreenSaverVisible(show: Boolean) {
        if (screenSaverShownState.value != show) {
            screenSaverShownState.emit(show)
        }
    }

    /**
     * [resetScreenSaverJobs]:
     *
     * The "Reset Everything" button for timers.
     *
     * Explanation:
     * Cancels both the timer AND the background image swapper, then clears the
     * screen saver flag and the current image URL from the state. We call this at the start
     * of [startScreenSaverTimer] and [startScreenSaverImageUrlSwitcher].
     */
    private fun resetScreenSaverJobs() {
        screenSaverTimerJob?.cancel()
        screenSaverTimerJob = null

        screenSaverImageJob?.cancel()
        screenSaverImageJob = null
        updateState {
            currentState.copy(startScreenSaver = false, screenSaverImageUrl = "")
        }
    }

    /**
     * [startScreenSaverImageUrlSwitcher]:
     * Starts the background image swapper.
     *
     * Explanation:
     * This job runs in a loop. It shows the screen saver with the current URL from
     * [ScreenSaverImages.urls], waits 10 seconds and moves on to the next URL, starting
     * over after the last one.
     */
    private fun startScreenSaverImageUrlSwitcher() {
        // Cancelling the timer here keeps a pending Reset from firing while the images cycle.
        cancelDelayedAction()
        resetScreenSaverJobs()
        screenSaverImageJob = viewModelScope.launch {
            // The list is read once per start. An empty list makes index % size throw
            // ArithmeticException.
            val imageUrlList = ScreenSaverImages.urls()
            var index = 0
            while (true) {
                ensureActive()
                updateState {
                    currentState.copy(
                        startScreenSaver = true,
                        screenSaverImageUrl = imageUrlList[index % imageUrlList.size]
                    )
                }
                delay(10_000)
                index += 1
            }
        }
    }

    /**
     * [showExceptionPopup]:
     * Shows the error popup for [throwable].
     */
    private fun showExceptionPopup(throwable: Throwable?) {
        updateState {
            currentState.copy(popupType = WTvUiEvent.Exception(throwable))
        }
    }

    private fun showServicePopup(popup: Popup) {
        // Only UPDATE popups are shown. Every other type is dropped without changing state.
        if (popup.type == PopupType.UPDATE) {
            updateState {
                currentState.copy(popupType = WTvUiEvent.ServicePopup(popup))
            }
        }
    }

    private fun showCloseAppPopup() {
        updateState {
            // popupType holds a single popup, so setting it replaces whatever popup is showing.
            currentState.copy(popupType = WTvUiEvent.Idle)
        }
    }

    private fun showNoNetworkPopup() {
        updateState {
            currentState.copy(popupType = WTvUiEvent.Refresh)
        }
    }

    /**
     * [hideAllPopup]:
     * Cleans the screen of all dialogs and alerts.
     *
     * Explanation: Sets the popup type to [WTvUiEvent.Back].
     */
    private fun hideAllPopup() {
        updateState {
            currentState.copy(popupType = WTvUiEvent.Back)
        }
    }

    override fun createInitialState(): WTvSharedUiState {
        return WTvSharedUiState()
    }
}
