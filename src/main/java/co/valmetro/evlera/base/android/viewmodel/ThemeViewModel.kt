/*
 * Exposes system bar controls and a playback flag to the UI. Every setter forwards straight to
 * SystemUiManager and adds no state of its own. playing follows the player's stream, held in
 * viewModelScope so it stops when the view model is cleared.
 */
package co.valmetro.evlera.base.android.viewmodel

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.android.extensions.stateInWithValue
import co.valmetro.evlera.base.android.manager.SettingsManager
import co.valmetro.evlera.base.android.manager.SystemUiManager
import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class ThemeViewModel @Inject constructor(
    val windowInsetManager: SettingsManager,
    val systemUiManager: SystemUiManager,
    playerManager: VideoPlaybackController
) : ViewModel() {

    /**
     * Holds false until the player's stream emits its first value.
     */
    val playing: StateFlow<Boolean?> = playerManager.observePlaying().stateInWithValue(viewModelScope, initialValue = false)

    /**
     * Sets light or dark icons through the shared system UI manager.
     */
    fun setStatusBarLight(lightIcons: Boolean) = systemUiManager.setLightIcons(lightIcons)

    fun setNavigationBarLight(lightIcons: Boolean) = systemUiManager.setLightIcons(lightIcons)

    /**
     * Colors go to the manager as Compose colors, unconverted.
     */
    fun setStatusBarColor(color: Color) = systemUiManager.setStatusBarColor(color)

    fun setNavigationBarColor(color: Color) = systemUiManager.setNavigationBarColor(color)

    /**
     * Visibility changes take effect through SystemUiManager; nothing is cached here.
     */
    fun setNavigationBarVisible(isVisible: Boolean) = systemUiManager.setNavigationBarVisible(isVisible)

    fun setStatusBarVisible(isVisible: Boolean) = systemUiManager.setStatusBarVisible(isVisible)
}
