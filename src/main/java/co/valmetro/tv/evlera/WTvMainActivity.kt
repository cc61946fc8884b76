/*
 * Hosts the TV app's Compose UI and reacts to the shared view model's state and action stream. In
 * onCreate the activity binds the injected playback context, keeps the screen on, starts
 * lifecycle-bound observers, picks a service language if none is stored and schedules a
 * screen-saver image preload before setting the content. MainScreen draws the nav graph, then an
 * optional screen saver and at most one popup chosen from state.popupType. Popup callbacks and the
 * observers feed actions back into the shared view model. Restart and exit both go through
 * finishAffinity.
 */
package co.valmetro.tv.evlera

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.state.Variant
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.base.viewmodel.WTvUiEvent
import co.valmetro.tv.evlera.navigation.WTvCommonScreens
import co.valmetro.tv.evlera.navigation.WTvNavGraph
import co.valmetro.tv.evlera.navigation.getCurrentRoute
import co.valmetro.tv.evlera.ui.WTvCloseAppPopup
import co.valmetro.tv.evlera.ui.WTvNoNetworkPopup
import co.valmetro.tv.evlera.ui.WTvScreenSaver
import co.valmetro.tv.evlera.ui.WTvServicePopup
import co.valmetro.tv.evlera.ui.exception.WTvUiException
import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext
import co.valmetro.tv.evlera.ui.playback.WTvPlayerManagerImpl
import co.valmetro.tv.evlera.ui.service.ServiceEvent
import co.valmetro.tv.evlera.ui.service.WTvServicePopupViewModel
import co.valmetro.evlera.base.android.ServiceLanguage
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.popup.PopupType
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.theme.Evlera2BasicTheme
import co.valmetro.evlera.common.ui.theme.EvleraColors
import coil.request.CachePolicy
import coil.request.ImageRequest
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import co.valmetro.tv.evlera.data.model.ScreenSaverImages
import java.util.Locale
import javax.inject.Inject

/**
 * Hilt injects the lateinit fields during super.onCreate, so they must not be read before that
 * call returns.
 */
@AndroidEntryPoint
class WTvMainActivity : WTvBaseHiltActivity() {

    @Inject
    lateinit var serviceLanguageManager: ServiceLanguageManager

    @Inject
    lateinit var pc: WTvPlaybackContext

    @Inject
    lateinit var playerManager: WTvPlayerManagerImpl

    @Inject
    lateinit var authManager: AccountManager

    private val sharedViewModel: WTvSharedViewModel by viewModels()
    private val servicePopupViewModel: WTvServicePopupViewModel by viewModels()

    /**
     * Holds only the playback route, so a Home action received while playback is on screen sends
     * no Play action.
     */
    private val ignoredScreensForScreenSaver by lazy { listOf(WTvCommonScreens.PLAYBACK.route) }

    @Composable
    fun MainScreen() {
        Evlera2BasicTheme(isDarkTheme = true) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(EvleraColors.background())
                    .onKeyEvent { event ->
                        if (event.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
                            // Every key-down that reaches this Box and is not consumed first
                            // queues a delayed Select action. Returning false leaves the event
                            // unconsumed, so it keeps propagating.
                            sharedViewModel.uiActionWithDelay(WTvUiAction.Select, 500L)
                        }
                        false
                    },
            ) {
                // Collection stops while the activity is below STARTED, so state changes in the
                // background recompose nothing until it returns.
                val state by sharedViewModel.state.collectAsStateWithLifecycle()
                val navController: NavHostController = rememberNavController()

                WTvNavGraph(
                    navController = navController,
                    isLoggedIn = remember { authManager.isLoggedIn() },
                )

                // Drawn after the nav graph, so the screen saver sits above it inside the Box.
                if (state.startScreenSaver) {
                    WTvScreenSaver()
                }

                when (state.popupType) {
                    is WTvUiEvent.Exception -> {
                        // An explicit cast is needed because a delegated property cannot be
                        // smart-cast. It is safe only inside this matching branch.
                        val errorEvent = state.popupType as WTvUiEvent.Exception
                        WTvUiException(
                            e = errorEvent.throwable,
                            onClose = {
                                sharedViewModel.uiAction(WTvUiAction.Previous)
                            },
                            onRetry = {
                                sharedViewModel.uiAction(WTvUiAction.Previous)
                            },
                        )
                    }

                    is WTvUiEvent.ServicePopup -> {
                        val servicePopupEvent = state.popupType as WTvUiEvent.ServicePopup
                        WTvServicePopup(popup = servicePopupEvent.popup)
                    }

                    is WTvUiEvent.Refresh -> {
                        // Restarting rebuilds the task through restartApp. Closing only sends
                        // Pause to the view model and does not finish the activity here.
                        WTvNoNetworkPopup(
                            onRestartApp = {
                                restartApp()
                            },
                            onCloseApp = {
                                sharedViewModel.uiAction(WTvUiAction.Pause)
                            },
                        )
                    }

                    is WTvUiEvent.Idle -> {
                        WTvCloseAppPopup(
                            onCancel = {
                                sharedViewModel.uiAction(WTvUiAction.Previous)
                                // A forced update stays in the service popup's state, so it shows again.
                                servicePopupViewModel.state.value.popupList.find { it.forceUpdate }?.let {
                                    // Re-sends the first forced-update popup still in the list, so
                                    // cancelling the exit dialog cannot leave a forced update
                                    // dismissed.
                                    sharedViewModel.uiAction(WTvUiAction.ShowServicePopup(it))
                                }
                            },
                            onCloseAppConfirm = {
                                finishApp()
                            },
                        )
                    }

                    // Back has its own branch that renders nothing, so no popup appears for it,
                    // just as for the else case.
                    WTvUiEvent.Back -> {
                    }

                    else -> Unit
                }

                // Keyed on Unit, so one collector lives for as long as this composition does.
                // collectLatest cancels handling of an older action when a newer one arrives.
                LaunchedEffect(Unit) {
                    sharedViewModel.actions.collectLatest { action ->
                        if (action is WTvUiAction.Home) {
                            // Skip screens that are ignored for the screen saver.
                            if (ignoredScreensForScreenSaver.none { it == navController.getCurrentRoute() }) {
                                sharedViewModel.uiAction(WTvUiAction.Play)
                            }
                        }
                    }
                }

                // The key is re-read on each recomposition, so the effect restarts and sends
                // Refresh only when the login result has changed to true.
                LaunchedEffect(authManager.isLoggedIn()) {
                    if (authManager.isLoggedIn()) {
                        sharedViewModel.uiAction(WTvUiAction.Refresh)
                    }
                }
            }
        }
    }

    /**
     * Finishes every activity in this task before starting a fresh instance.
     */
    fun restartApp() {
        finishAffinity()
        val intent =
            Intent(applicationContext, WTvMainActivity::class.java).apply {
                // CLEAR_TASK takes effect only together with NEW_TASK. NEW_TASK is also required
                // because the start comes from the application context rather than an activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        applicationContext.startActivity(intent)
    }

    private fun initServiceLanguage() {
        // Runs only when no language is stored, so a saved choice is never overwritten. For
        // example, a ja_JP device maps to JP, while a fr_FR device falls through to US.
        if (serviceLanguageManager.serviceLanguage == null) {
            val systemLocale = Locale.getDefault()
            val systemLanguage = systemLocale.language
            val serviceLanguage =
                when (systemLanguage) {
                    Locale.KOREAN.language -> ServiceLanguage.KR
                    Locale.JAPANESE.language -> ServiceLanguage.JP
                    else -> ServiceLanguage.US
                }
            serviceLanguageManager.setServiceLanguage(serviceLanguage)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must follow super.onCreate because it reads injected fields.
        keepScreenOn()
        initObservers()
        initServiceLanguage()
        preloadScreenSaverImages()

        setContent {
            MainScreen()
        }
    }

    private fun preloadScreenSaverImages() {
        // Runs on the IO dispatcher inside lifecycleScope, so destroying the activity cancels the
        // pending delay and any remaining requests.
        lifecycleScope.launch(Dispatchers.IO) {
            val imageUrlList = ScreenSaverImages.urls()
            val imageLoader =
                ImageUtil.getImageLoader(
                    context = this@WTvMainActivity,
                    enableVideoCache = false,
                )

            imageLoader.apply {
                // Waits ten seconds before the first request, keeping the image fetches out of the
                // startup window.
                delay(10 * 1000L)

                imageUrlList.forEach {
                    val request =
                        ImageRequest
                            .Builder(this@WTvMainActivity)
                            .data(it)
                            .memoryCachePolicy(CachePolicy.DISABLED)
                            .allowHardware(true)
                            .build()
                    // execute suspends until each request finishes, so the URLs load one after
                    // another in list order.
                    execute(request)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes keepScreenOn by pointing the player manager back at the shared instance instead
        // of this activity's injected context.
        playerManager.setPlaybackContext(WTvPlaybackContext.instance)
    }

    /**
     * Sets the playback context and keeps the screen on.
     */
    private fun keepScreenOn() {
        // Binds the injected context before any observer or UI can start playback.
        playerManager.setPlaybackContext(pc)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Terminate the app.
     */
    private fun finishApp() {
        // Closes every activity in this task and does not start a new one.
        finishAffinity()
    }

    private fun initObservers() {
        lifecycleScope.launch {
            // The three collectors are cancelled on stop and relaunched on each start, so events
            // emitted while stopped are not handled by them.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    AppGlobals.globalBus.events.collect {
                        when (it) {
                            is Variant.Default -> {
                                // Default maps to a Scroll action, while Custom rebuilds the whole
                                // task.
                                sharedViewModel.uiAction(WTvUiAction.Scroll)
                            }

                            is Variant.Custom -> {
                                restartApp()
                            }
                        }
                    }
                }

                launch {
                    // This is a second collector on the same action stream as MainScreen's effect,
                    // and it acts only on Search, which exits the app.
                    sharedViewModel.actions.collect {
                        if (it is WTvUiAction.Search) {
                            finishApp()
                        }
                    }
                }

                launch {
                    // Ignores emissions until the popup state is initialised and has at least one
                    // entry.
                    servicePopupViewModel.state
                        .filter { it.init && it.popupList.isNotEmpty() }
                        .collect { state ->
                            val popup = state.popupList.find { it.type == PopupType.UPDATE }

                            popup?.let {
                                sharedViewModel.uiAction(WTvUiAction.ShowServicePopup(popup))

                                // A non-forced popup sends Idle to its view model after being
                                // shown. A forced popup stays in the list, which is what the
                                // cancel path above relies on.
                                if (!popup.forceUpdate) {
                                    servicePopupViewModel.uiAction(ServiceEvent.Idle)
                                }
                            }
                        }
                }
            }
        }
    }
}
