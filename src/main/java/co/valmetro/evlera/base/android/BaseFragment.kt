/*
 * Base class for the app's screens that keeps each fragment in sync with activity-wide UI state
 * held in a SharedViewModel. Once the view exists, onViewCreated registers the screen's bottom
 * navigation setup and optional system UI data with that model. It then starts three collectors
 * tied to the view lifecycle: two report bottom navigation visibility and one sets the view's top
 * margin from status bar state. Lifecycle callbacks are logged, and onResume runs the analytics
 * hook unless an open playback is active.
 */
package co.valmetro.evlera.base.android

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import co.valmetro.evlera.base.android.extensions.findWindow
import co.valmetro.evlera.base.android.manager.SystemUiData
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuState
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuType
import co.valmetro.evlera.base.android.viewmodel.PlaybackState
import co.valmetro.evlera.base.android.viewmodel.SharedViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.android.prefs.PreferenceStorage

/**
 * A layoutRes of 0 means the Fragment inflates no layout by itself, so a subclass passing 0 must
 * supply its own view.
 */
abstract class BaseFragment(@LayoutRes layoutRes: Int = 0) :
    Fragment(layoutRes) {
    val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Null by default, in which case onViewCreated applies no system UI data.
     */
    open val systemUi: SystemUiData?
        get() = null
    lateinit var windowInsetsController: WindowInsetsControllerCompat

    /**
     * Subclasses override this to hide or resize the bar; it is read once per view creation.
     */
    open val bottomNavigationMenuState: BottomNavigationMenuState
        get() = BottomNavigationMenuState(
            type = BottomNavigationMenuType.Show,
            height = 52.dp,
        )

    /**
     * Each access builds a fresh logger tagged "Base_" plus the concrete class name.
     */
    val log: Logger
        get() = AppGlobals.logger.withTag("Base_" + this.javaClass.simpleName)

    private val identify = "${this::class.java.simpleName}:${Integer.toHexString(hashCode())}"

    val preferenceStorage: PreferenceStorage
        get() = AppGlobals.prefStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log.debug("onCreate(), savedInstanceState: $savedInstanceState")
    }

    override fun onDestroy() {
        super.onDestroy()
        log.debug("onDestroy()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        log.debug("onDestroyView()")
    }

    override fun onResume() {
        super.onResume()
        log.debug("onResume(), name: ${this::class.java.simpleName}")
        // Analytics are skipped while an opened playback is showing; see isSkipAnalytics.
        if (isSkipAnalytics().not()) {
            onResumeAnalytics()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        log.debug("onSaveInstanceState()")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the context yields no window.
        val window = requireNotNull(requireContext().findWindow())
        // Assigned before anything else so isInsetsControllerReady reports true for the rest of
        // the view's life.
        windowInsetsController = WindowInsetsControllerCompat(window, view)
        val menuState = bottomNavigationMenuState
        // Registered before the collectors start, because the visibility filter reads the menu
        // type stored here.
        sharedViewModel.setBottomNavigationMenu(
            menuState.type,
            menuState.height,
            this::class.java.simpleName,
        )
        log.debug("onViewCreated()")
        requestBottomNavigationVisibleFlow(view)
        requestMenuStateFlow(view)
        systemUi?.let {
            sharedViewModel.applySystemUiData(it)
        }
        requestStatusBarVisibleFlow(view)
    }

    /**
     * launchWhenStarted pauses collection below STARTED and ends it when the view is destroyed.
     */
    private fun requestBottomNavigationVisibleFlow(view: View) {
        // bottomNavigation Flow
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only visibility values that agree with the menu type pass: with type Show, true
            // passes and false is dropped.
            sharedViewModel.getVisibleStateFlow().filter { visible ->
                visible == (sharedViewModel.getBottomNavigationMenuStateFlow().value.type == BottomNavigationMenuType.Show)
            }.collect {
                // Posting runs the callback on the UI thread after pending work queued on the
                // view.
                view.post {
                    onBottomNavigationVisibleChanged(it)
                }
            }
        }
    }

    private fun requestMenuStateFlow(view: View) {
        // menuState Flow
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // When playback stops, the current visibility is re-sent so the screen can restore its
            // layout.
            sharedViewModel.playbackActiveTypeState.filter { it is PlaybackState.ActiveType.Stopped }.collect {
                view.post {
                    onBottomNavigationVisibleChanged(sharedViewModel.getVisibleStateFlow().value)
                }
            }
        }
    }

    private fun requestStatusBarVisibleFlow(view: View) {
        // statusBarMargin
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Either flow only triggers an update; the value used is always the current
            // visibility, so a status bar change alone also re-applies the margin.
            merge(sharedViewModel.getSystemUiVisibleFlow(), sharedViewModel.observeStatusBar()).map {
                sharedViewModel.getSystemUiVisibleFlow().value
            }.collect { visible ->
                val isNavHost = parentFragment is NavHostFragment
                // The margin is applied only to fragments hosted directly by a NavHostFragment.
                val isVisible = visible && isNavHost
                log.debug("statusBarVisibility: $isVisible")
                if (view.layoutParams != null && view.layoutParams is ViewGroup.MarginLayoutParams) {
                    view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // Uses the status bar value as the margin when visible, otherwise 0.
                        this.topMargin = if (isVisible) sharedViewModel.observeStatusBar().value else 0
                        view.requestLayout()
                    }
                }
            }
        }
    }

    /**
     * True only after onViewCreated has run and on API 26 or newer.
     */
    fun isInsetsControllerReady() =
        ::windowInsetsController.isInitialized && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @Deprecated(message = "deprecated, playback 에서 사용중인데 문제 없으면 삭제 예정")
    open fun onBottomNavigationVisibleChanged(isVisible: Boolean) {
    }

    open fun onResumeAnalytics() {
    }

    fun isSkipAnalytics(): Boolean {
        val value = sharedViewModel.getPlaybackStateFlowState().value
        // True only when playback differs from DEFAULT and its active type is Open.
        return value != PlaybackState.DEFAULT && value.activeType is PlaybackState.ActiveType.Open
    }

    fun getSavedLanguage(): ServiceLanguage {
        val key = PreferenceKeys.serviceLanguage.createKey()
        // "NONE" is returned when no language has been stored.
        val language = preferenceStorage.getString(key.name, "NONE") as String
        // valueOf throws IllegalArgumentException if the stored string matches no ServiceLanguage
        // constant.
        return ServiceLanguage.valueOf(language)
    }
}
