/*
 * Pairs a menu type with a bar height; Show defaults to 52dp and the other types to 0dp.
 */
package co.valmetro.evlera.base.android.viewmodel

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BottomNavigationMenuState(
    val type: BottomNavigationMenuType,
    val height: Dp = if (type == BottomNavigationMenuType.Show) 52.dp else 0.dp
) {
    /**
     * Show is always visible, Hide never, and Inherit only when a positive height was passed
     * explicitly.
     */
    val isVisible: Boolean
        get() = type == BottomNavigationMenuType.Show || (height > 0.dp && type == BottomNavigationMenuType.Inherit)
}
