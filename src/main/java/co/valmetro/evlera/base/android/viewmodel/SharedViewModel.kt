/*
 * A Hilt view model shared across screens that holds app-wide UI state in state flows, such as
 * bottom sheet height, bottom navigation menu, view state and playback. It also relays one-off
 * events, such as tab reselects, key presses, web view actions and leave hints, through shared
 * flows that callers collect via the getter methods. Most event methods launch in viewModelScope,
 * and these shared flows have no replay, so an event emitted while nobody collects is dropped. It
 * implements SettingsManager by forwarding every inset call to the injected windowInsetManager.
 * Callers must set a value before reading it: setInitialTab before checkInitialTab, and
 * setUserLeaveHint before checkUpdateForUserLeaveHint.
 */
package co.valmetro.evlera.base.android.viewmodel

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import androidx.work.Data
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.android.extensions.stateInScope
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.InAppReviewManager
import co.valmetro.evlera.base.android.manager.PushManager
import co.valmetro.evlera.base.android.manager.SettingsManager
import co.valmetro.evlera.base.android.manager.SystemUiData
import co.valmetro.evlera.base.android.manager.SystemUiManager
import co.valmetro.evlera.base.android.util.NetworkUtil
import co.valmetro.evlera.base.android.util.ShareHelper
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.live.LiveTabSortState
import dagger.hilt.android.lifecycle.HiltViewModel
import app.community.action.GlobalEventBus
import app.community.action.PostAction
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.android.R
import app.webview.WebViewAction

@HiltViewModel
class SharedViewModel
@Inject
constructor(
  private val systemUiManager: SystemUiManager,
  private val configurationState: ConfigurationStore,
  private val logger: Logger,
  private val pushManager: PushManager,
  private val authManager: AccountManager,
  private val windowInsetManager: SettingsManager,
  private val globalEvent: GlobalEventBus,
  private val bottomSheetUtil: ShareHelper,
  private val inAppReviewManager: InAppReviewManager,
) :
  ViewModel(),
  SettingsManager {
  // Time in milliseconds of the last setUserLeaveHint call; 0 means the app has not been left
  // since the last update check, which resets it to 0.
  private var lastUserLeaveHint: Long = 0
  // Pending tab name, consumed once by checkInitialTab, which clears it after dispatching.
  private var initialTab: String? = null

  private val bottomSheetHeightFlow: MutableStateFlow<Float> = MutableStateFlow(0.0f)
  private val bottomSheetHeightState: StateFlow<Float> = bottomSheetHeightFlow
  fun setBottomSheetHeightFlow(height: Float) {
    // A StateFlow already ignores a value equal to its current one, so this guard only skips the
    // write.
    if (bottomSheetHeightFlow.value != height) bottomSheetHeightFlow.value = height
  }

  private val bottomNavigationMenuFlow: MutableStateFlow<BottomNavigationMenuState> =
    MutableStateFlow(BottomNavigationMenuState(BottomNavigationMenuType.Show))
  private val bottomNavigationMenuState: StateFlow<BottomNavigationMenuState> = bottomNavigationMenuFlow
  private val visibleFlow = MutableStateFlow(false)
  private val visibleState: StateFlow<Boolean> = visibleFlow
  // Per class name, the menu state stored on that class's first Inherit request; it is reused on
  // later Inherit calls from the same class and emptied in onCleared.
  private val menuHeightsByClass: MutableMap<String, BottomNavigationMenuState> = mutableMapOf()

  private val statusVisibleState = systemUiManager.statusBarVisibleFlow

  private val viewStateFlow: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Ready)
  private val viewStateState = viewStateFlow.asStateFlow()
  fun setViewState(state: ViewState) {
    viewStateFlow.value = state
  }

  fun resetViewState() {
    viewStateFlow.value = ViewState.Idle
  }

  fun setReadyViewState() {
    if (viewStateFlow.value != ViewState.Ready) {
      viewStateFlow.value = ViewState.Ready
    }
  }



  // With no replay or buffer, emit does not wait when there are no subscribers and the event is
  // lost.
  private val globalPostEventFlow: MutableSharedFlow<Unit> = MutableSharedFlow()


  private val userLeaveHintFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
  private val userLeaveHintSharedFlow = userLeaveHintFlow.asSharedFlow()

  // Emits an update check when the app was never left or has been away for over an hour
  fun checkUpdateForUserLeaveHint() =
    viewModelScope.launch {
      // With a leave at time T, a return at T plus two hours gives 7,200,000 ms, over 3,600,000,
      // so an event is emitted; a return at T plus 30 minutes does not emit. The initial value 0
      // also emits, and so does a second check without a new leave.
      if (0L == lastUserLeaveHint || 3600000 < System.currentTimeMillis() - lastUserLeaveHint) {
        getGlobalPostFlow().emit(Unit)
      }
      // Reset on every check, whether or not an event was emitted, so each leave is judged once.
      lastUserLeaveHint = 0
    }
  fun setUserLeaveHint() =
    viewModelScope.launch {
      // The timestamp is recorded before emitting, so a collector that is slow to receive cannot
      // delay it.
      lastUserLeaveHint = System.currentTimeMillis()
      userLeaveHintFlow.emit(Unit)
    }

  private val visibleTabs = mutableSetOf<Int>()

  private val playbackActiveTypeFlow: MutableStateFlow<PlaybackState.ActiveType> =
    MutableStateFlow(PlaybackState.ActiveType.Default)
  val playbackActiveTypeState = playbackActiveTypeFlow.asStateFlow()
  private val playbackStateFlow: MutableStateFlow<PlaybackState> =
    MutableStateFlow(PlaybackState.DEFAULT)
  private val playbackStateState = playbackStateFlow.asStateFlow()
  fun setPlaybackState(state: PlaybackState) {
    playbackStateFlow.value = state
  }

  private val menuItemFlow: MutableSharedFlow<MenuItemPreset> = MutableSharedFlow()
  private val menuItemSharedFlow = menuItemFlow.asSharedFlow()

  private val tabFlow: MutableSharedFlow<String> = MutableSharedFlow()
  private val tabSharedFlow = tabFlow.asSharedFlow()
  private val keyFlow: MutableSharedFlow<Int> = MutableSharedFlow()
  private val keySharedFlow = keyFlow.asSharedFlow()

  // Passes on only updates that change orientation, mapped to true for landscape and false for
  // portrait.
  private val configurationChangedFlow: Flow<Boolean> =
    configurationState.configurationFlow
      .filter { it.isOrientationChanged }
      .map { it.isLandscape }

  // Every store update mapped to its raw Configuration, shared within viewModelScope.
  private val configurationSharedFlow: SharedFlow<Configuration> =
    configurationState.configurationFlow
      .map { it.configuration }
      .stateInScope(viewModelScope)

  // Sort state keyed by room id; getSortStates returns this same map, so callers' changes are seen
  // by all of them.
  private val sortStatesByRoom: HashMap<Long, LiveTabSortState> = HashMap()

  private val webViewFlow: MutableSharedFlow<WebViewAction> = MutableSharedFlow()
  private val webViewSharedFlow = webViewFlow.asSharedFlow()

  // Schedules the push work right away when idle, otherwise once the view state becomes idle
  fun checkPushStatus() {
    // The coroutine waits for the next Idle state, schedules work once and then completes.
    if (viewStateFlow.value != ViewState.Idle) {
      viewModelScope.launch {
        viewStateState
          .first { it == ViewState.Idle }
        pushManager.scheduleWork(Data.EMPTY)
      }
    } else {
      // The view state is already Idle, so the work is scheduled right away without a coroutine.
      pushManager.scheduleWork(Data.EMPTY)
    }
  }

  fun share(
    text: String? = null,
    uri: Uri? = null,
    mimeType: String? = null,
  ) {
    // At least one of text or uri is required; a non-empty text takes precedence over the uri.
    if (text == null && uri == null) throw IllegalArgumentException("Text or Uri must be existed")
    if (!text.isNullOrEmpty()) {
      bottomSheetUtil.copyPlainText(text)
    } else {
      // Reached when text is null or empty, so an empty text must come with a uri.
      bottomSheetUtil.copyUri(uri!!)
    }
  }

  fun emitGlobalPostEvent(event: PostAction) =
    viewModelScope.launch {
      getGlobalEventBus().post(event)
    }
  fun onKeyUp(keyCode: Int) =
    viewModelScope.launch {
      keyFlow.emit(keyCode)
    }

  fun combinedVisibleTabMask(): Int {
    var result = 0
    for (mask in visibleTabs) {
      result = result or mask
    }
    return result
  }

  fun onConfigurationChanged(newConfig: Configuration) {
    configurationState.updateConfiguration(newConfig)
  }

  // Because playbackActiveTypeFlow is a StateFlow, this emit just sets its value and collectors of
  // playbackActiveTypeState see the closed type.
  fun onPlaybackClosed(activeType: PlaybackState.ActiveType) =
    viewModelScope.launch {
      playbackActiveTypeFlow.emit(activeType)
    }



  fun onStartDestinationTabReSelected(tab: MenuItemPreset) =
    viewModelScope.launch {
      menuItemFlow.emit(tab)
    }


  // Private, so it is reached only through checkInitialTab.
  private fun onInitialTabRequested(tab: String) =
    viewModelScope.launch {
      tabFlow.emit(tab)
    }



  // Without a network it only shows a toast and neither logs out nor runs successAction. Otherwise
  // the current account is logged out first, then the primary login runs.
  fun removeLoginInfoAndLogin(context: Context, successAction: () -> Unit) {
    if (!NetworkUtil.isNetworkAvailable(context)) {
      AppGlobals.toast.show(R.string.network_error)
    } else {
      authManager.logout()
      viewModelScope.launch {
        // The account manager keeps the login it makes; successAction runs once per emission.
        authManager.loginWithPrimary(context)
          .collect { successAction() }
      }
    }
  }



  fun setBottomNavigationMenu(
    type: BottomNavigationMenuType,
    height: Dp,
    className: String,
  ) {
    // For Inherit, the height argument is ignored. For example, if class A first asks to Inherit
    // while the current height is 56.dp, the state (Inherit, 56.dp) is cached and emitted. A later
    // Inherit from A emits 56.dp again even if the current height has changed. Other types use the
    // given height and leave the cache untouched.
    val refinedData: BottomNavigationMenuState =
      if (type == BottomNavigationMenuType.Inherit) {
        if (null == menuHeightsByClass[className]) {
          BottomNavigationMenuState(
            type,
            bottomNavigationMenuFlow.value.height,
          ).also { menuHeightsByClass[className] = it }
        } else {
          BottomNavigationMenuState(
            type,
            menuHeightsByClass[className]!!.height,
          )
        }
      } else {
        BottomNavigationMenuState(type, height)
      }
    bottomNavigationMenuFlow.value = refinedData
  }

  fun applySystemUiData(data: SystemUiData) {
    systemUiManager.applyData(data)
  }

  // Drops the cached per-class menu states and clears the stored window insets.
  override fun onCleared() {
    super.onCleared()
    menuHeightsByClass.clear()
    windowInsetManager.clear()
  }

  fun setWebViewEvent(action: WebViewAction) =
    viewModelScope.launch {
      webViewFlow.emit(action)
    }

  fun shareMedia(
    uri: Uri,
    mimeType: String,
  ) {
    bottomSheetUtil.shareMedia(uri, mimeType)
  }

  fun shareText(url: String) {
    bottomSheetUtil.shareText(url)
  }

  fun startInAppReview(activity: Activity) =
    viewModelScope.launch {
      inAppReviewManager.startInAppReview(activity)
    }

  fun getInitialTab() = initialTab

  fun setInitialTab(tab: String?) {
    initialTab = tab
  }

  // With a handler, the dispatch is posted to that handler's queue instead of running inline. The
  // tab is cleared right after being posted or dispatched, so each set tab is sent at most once.
  fun checkInitialTab(handler: Handler? = null) =
    viewModelScope.launch {
      getInitialTab()?.let { tab ->
        logger.debug("checkInitialTab tab:$tab")
        if (handler == null) {
          onInitialTabRequested(tab)
        } else {
          handler.post {
            onInitialTabRequested(tab)
          }
        }
        setInitialTab(null)
      }
    }





  // Copies the menu state's isVisible into visibleFlow; this happens only when called, not on
  // every menu change.
  fun updateTopTabSelection() {
    visibleFlow.value =
      with(bottomNavigationMenuFlow.value) {
        isVisible
      }
  }

  fun getSortStates() = sortStatesByRoom


  fun getBottomNavigationMenuStateFlow() = bottomNavigationMenuState

  fun getBottomSheetHeightStateFlow() = bottomSheetHeightState

  fun getVisibleStateFlow() = visibleState

  fun getConfigurationStateFlow() = configurationSharedFlow

  fun getConfigurationChangedFlow() = configurationChangedFlow

  fun getConfigurationStoreState() = configurationState

  fun getGlobalEventBus() = globalEvent

  fun getViewStateFlowState() = viewStateState

  fun getPlaybackStateFlowState() = playbackStateState

  fun getTabSharedFlowState() = menuItemSharedFlow

  fun getSystemUiVisibleFlow() = statusVisibleState

  fun getUserLeaveHintState() = userLeaveHintSharedFlow

  fun getKeyEventFlow() = keySharedFlow

  fun getWebViewEventFlow() = webViewSharedFlow

  fun getTabStateFlow() = tabSharedFlow

  fun getGlobalPostFlow() = globalPostEventFlow

  // Takes the stored WindowInsetsCompat and picks the insets for the given type mask, for example
  // WindowInsetsCompat.Type.statusBars().
  fun getInsets(typeMask: Int): Insets {
    return getInsets().getInsets(typeMask)
  }

  // Each SettingsManager override from here on forwards unchanged to windowInsetManager.
  override fun observeStatusBar(): StateFlow<Int> =
    windowInsetManager.observeStatusBar()

  override fun observeNavBar(): StateFlow<Int> =
    windowInsetManager.observeNavBar()

  override fun observeIme(): StateFlow<Int> =
    windowInsetManager.observeIme()

  override fun observeLeft(): StateFlow<Int> =
    windowInsetManager.observeLeft()

  override fun observeBottom(): StateFlow<Int> =
    windowInsetManager.observeBottom()

  override fun observeCutout(): StateFlow<Int> =
    windowInsetManager.observeCutout()

  // onCleared also calls windowInsetManager.clear directly, so the stored insets are cleared when
  // the view model ends.
  override fun clear() {
    windowInsetManager.clear()
  }

  override fun getInsets(): WindowInsetsCompat =
    windowInsetManager.getInsets()

  override fun hasInsets(): Boolean {
    return windowInsetManager.hasInsets()
  }

  override fun setInsets(insets: WindowInsetsCompat) {
    windowInsetManager.setInsets(insets)
  }
}
