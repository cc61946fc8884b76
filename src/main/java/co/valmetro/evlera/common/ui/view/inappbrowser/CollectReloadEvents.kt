/*
 * Suspends while collecting reload events, reloading the web view for each; returns at once when
 * the flow is null.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectReloadEvents(fragment: InAppBrowserFragment) {
    fragment.reloadEvents?.collectLatest {
        fragment.webViewInterface.reload()
    }
}
