/*
 * Defines the Material palettes and preset SystemUiData configurations, and wraps screen content
 * in themes that hand system-bar state to a ThemeViewModel. BroadcastTheme and Evlera2Theme both
 * log their composition with the screen name and derive bar colors or heights from the given
 * SystemUiData. They report that state through ThemeViewModel setters inside a SideEffect, which
 * runs after each successful composition. They then render the content inside Evlera2BasicTheme,
 * which supplies the MaterialTheme. BroadcastTheme reserves bottom space equal to the observed
 * navigation-bar height, while Evlera2Theme can pad the top by the status-bar height.
 */
package co.valmetro.evlera.common.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.valmetro.evlera.base.android.manager.SystemUiData
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.image.ImageHelper
import co.valmetro.evlera.base.android.viewmodel.ThemeViewModel
import co.valmetro.evlera.common.ui.compose.extension.toDp
import co.valmetro.evlera.common.ui.compose.utils.Composition as logComposition

/**
 * The secondary and background colors are built from ThemeColors values through Color's ULong
 * constructor, so those values are read as Compose's packed color representation.
 */
val darkColors = darkColors(
    primary = EvleraColors.primary,
    primaryVariant = EvleraColors.primaryVariant,
    secondary = Color(ThemeColors.primaryColor.toULong()),
    background = Color(ThemeColors.secondaryColor.toULong()),
)

val lightColors = lightColors(
    primary = EvleraColors.primary,
    primaryVariant = EvleraColors.primaryVariant,
    secondary = Color(ThemeColors.primaryColor.toULong()),
)

val defaultSystemUiData = SystemUiData()

val darkSystemUiData = SystemUiData(
    statusBarColor = EvleraColors.background,
    navigationBarColor = EvleraColors.background,
)

val lightSystemUiData = SystemUiData(
    statusBarColor = EvleraColors.surface,
    navigationBarColor = EvleraColors.onSurface,
)

/**
 * Both bars are hidden here, and only the navigation bar color is overridden, to transparent.
 */
val statusBarSystemUiData = SystemUiData(
    showStatusBar = false,
    showNavigationBar = false,
    navigationBarColor = Color.Transparent,
)

val navigationBarSystemUiData = SystemUiData(
    showStatusBar = false,
    statusBarColor = Color.Transparent,
)

/**
 * The status bar is hidden but padding is still applied, so Evlera2Theme keeps statusBarColor for
 * the padded strip.
 */
val transparentSystemUiData = SystemUiData(
    showStatusBar = false,
    applyStatusBarPadding = true,
)

@Composable
fun BroadcastTheme(
    isDarkTheme: Boolean = false,
    systemUiData: SystemUiData = defaultSystemUiData,
    themeViewModel: ThemeViewModel = hiltViewModel(),
    screenName: String,
    content: @Composable () -> Unit,
) {
    AppGlobals.logger.logComposition("[BroadcastTheme $screenName]")
    // The height comes from a lifecycle-aware flow collection, so it updates while the screen is
    // at least started; it is converted with toDp before layout.
    val systemNavigationBarHeight by themeViewModel.windowInsetManager.observeNavBar().collectAsStateWithLifecycle()
    // The flow value is used only when the navigation bar is shown; with showNavigationBar false
    // the result is 0, so both the bottom padding and the spacer collapse to zero height.
    val navigationBarHeight by derivedStateOf {
        if (systemUiData.showNavigationBar) {
            systemNavigationBarHeight
        } else {
            0
        }
    }

    // Only the status bar color and visibility are forwarded here; navigation bar state is drawn
    // in-layout by the spacer below.
    SideEffect {
        themeViewModel.setStatusBarColor(systemUiData.statusBarColor)
        themeViewModel.setStatusBarVisible(systemUiData.showStatusBar)
    }

    Evlera2BasicTheme(isDarkTheme = isDarkTheme) {
        val localContent: @Composable () -> Unit = content
        // Content is kept above the navigation bar area, which is filled by a colored spacer.
        Box(
            Modifier
                .fillMaxSize()
        ) {
            // The bottom padding equals the spacer height, so content never sits under the colored
            // strip.
            Box(
                Modifier
                    .padding(bottom = navigationBarHeight.toDp)
                    .align(Alignment.CenterStart)
            ) {
                localContent()
            }

            // The spacer is declared after the content box, so it is drawn on top at the bottom
            // edge and paints the navigation-bar area with navigationBarColor.
            Spacer(
                modifier = Modifier
                    .background(systemUiData.navigationBarColor)
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(navigationBarHeight.toDp)
            )
        }
    }
}

@Composable
internal fun Evlera2BasicTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The light palette is used regardless of isDarkTheme.
    val colors = lightColors

    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}

@Composable
fun Evlera2Theme(
    isDarkTheme: Boolean = false,
    systemUiData: SystemUiData = defaultSystemUiData,
    themeViewModel: ThemeViewModel = hiltViewModel(),
    screenName: String,
    content: @Composable () -> Unit,
) {
    AppGlobals.logger.logComposition("[Evlera2Theme $screenName]")
    // For example, showStatusBar false with applyStatusBarPadding false yields Color.Transparent.
    // If either flag is true, the configured statusBarColor is kept.
    val statusBarColor by derivedStateOf { if (!systemUiData.showStatusBar && !systemUiData.applyStatusBarPadding) Color.Transparent else systemUiData.statusBarColor }
    val navigationBarColor by derivedStateOf { if (systemUiData.showNavigationBar) systemUiData.navigationBarColor else Color.Transparent }

    // A non-null isLightStatusBars overrides the computed value. Otherwise, light status bar
    // appearance is set when ImageHelper does not judge the resolved color dark. The remember keys
    // rebuild this whenever the configuration or the resolved color changes.
    val isAppearanceLightStatusBars by remember(systemUiData, statusBarColor) {
        derivedStateOf { systemUiData.isLightStatusBars ?: !ImageHelper.isDarkColor(statusBarColor.toArgb()) }
    }

    val statusBarHeight by themeViewModel.windowInsetManager.observeStatusBar().collectAsStateWithLifecycle()

    // All five setters run after every successful composition, so the view model always receives
    // the latest derived colors and visibility flags together.
    SideEffect {
        themeViewModel.setStatusBarColor(statusBarColor)
        themeViewModel.setNavigationBarColor(navigationBarColor)
        themeViewModel.setNavigationBarVisible(systemUiData.showNavigationBar)
        themeViewModel.setStatusBarVisible(systemUiData.showStatusBar)
        themeViewModel.setStatusBarLight(isAppearanceLightStatusBars)
    }

    Evlera2BasicTheme(isDarkTheme = isDarkTheme) {
        // The background is applied before the padding, so the padded strip of statusBarHeight at
        // the top shows statusBarColor behind where the status bar would be.
        if (systemUiData.applyStatusBarPadding) {
            Box(
                modifier = Modifier.background(statusBarColor)
                    .padding(top = statusBarHeight.toDp)
            ) {
                content()
            }
        } else {
            content()
        }
    }
}
