/*
 * Suspends while collecting the fragment's back events, calling onBackPressed for each; returns at
 * once when backEvents is null.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectBackEvents(fragment: InAppBrowserFragment) {
    fragment.backEvents?.collectLatest {
        fragment.onBackPressed()
    }
}
