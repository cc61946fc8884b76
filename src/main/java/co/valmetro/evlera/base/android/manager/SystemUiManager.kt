/*
 * Holds the system bar colors, visibility and icon style as StateFlows that UI code collects; each
 * setter replaces one value, and applyData sets all five from one SystemUiData. Because Hilt
 * scopes it as activity-retained, the state outlives configuration changes within that scope.
 */
package co.valmetro.evlera.base.android.manager

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.image.ImageHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@dagger.hilt.android.scopes.ActivityRetainedScoped
class SystemUiManager @javax.inject.Inject constructor() {

    private val statusBarColorState = MutableStateFlow(Color.White)
    val statusBarColorFlow = statusBarColorState.asStateFlow()

    /**
     * Starts at defaultNavigationColor, while the status bar starts White.
     */
    private val navigationBarColorState = MutableStateFlow(defaultNavigationColor)
    val navigationBarColorFlow = navigationBarColorState.asStateFlow()

    private val statusBarVisible = MutableStateFlow(true)
    val statusBarVisibleFlow = statusBarVisible.asStateFlow()

    private val navigationBarVisible = MutableStateFlow(true)
    val navigationBarVisibleFlow = navigationBarVisible.asStateFlow()

    /**
     * False until set; the StateFlows drop writes of an equal value, so collectors see only
     * changes.
     */
    private val lightIconsState = MutableStateFlow(false)
    val lightIconsFlow = lightIconsState.asStateFlow()

    private val logger
        get() = AppGlobals.logger.withTag("SystemUiManager")

    fun applyData(data: SystemUiData) {
        setStatusBarColor(data.statusBarColor)
        setNavigationBarColor(data.navigationBarColor)
        setNavigationBarVisible(data.showNavigationBar)
        setStatusBarVisible(data.showStatusBar)
        // When isLightStatusBars is null, the flag is the negation of ImageHelper.isDarkColor on
        // the status bar color's ARGB int, so a color judged dark yields false.
        setLightIcons(data.isLightStatusBars ?: !ImageHelper.isDarkColor(data.statusBarColor.toArgb()))
    }

    fun setStatusBarColor(newColor: Color){
        statusBarColorState.value = newColor

    }

    fun setNavigationBarColor(newColor: Color){
        navigationBarColorState.value = newColor

    }

    fun setStatusBarVisible(visible: Boolean){
        statusBarVisible.value = visible
    }

    fun setNavigationBarVisible(visible: Boolean){
        navigationBarVisible.value = visible
    }

    fun setLightIcons(isLight: Boolean){
        lightIconsState.value = isLight
    }

    companion object {
        val defaultNavigationColor = Color(0xFFF5F6F7)
    }
}
