/*
 * Suspending callable that closes the wrapped drawer, so it must be called from a coroutine.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.material3.DrawerState

internal class OnBackDrawerCloser(
    private val drawerState: DrawerState
) {
    suspend operator fun invoke() {
        drawerState.close()
    }
}
