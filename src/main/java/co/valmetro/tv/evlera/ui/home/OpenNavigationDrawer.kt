/*
 * Suspends until the drawer finishes opening, by delegating to DrawerState.open.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.material3.DrawerState

suspend fun DrawerState.openNavigationDrawer() {
    open()
}
