/*
 * Binds the in-app browser fragment's flows to its views and shared view model. Each flow is
 * collected in its own coroutine in the receiver scope, because collect suspends until
 * cancellation and would otherwise block the others. Loading toggles the progress bar, load starts
 * re-apply insets, titles set the status bar colour and keyboard height sizes a divider.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import androidx.compose.ui.graphics.Color
import androidx.core.view.isVisible
import co.valmetro.evlera.common.ui.compose.extension.parseColor
import co.valmetro.evlera.common.ui.theme.defaultSystemUiData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun CoroutineScope.initObservers(fragment: InAppBrowserFragment) {
    launch {
        fragment.isLoading.collect { isLoading ->
            fragment.binder.progressLoading.isVisible = isLoading
        }
    }

    launch {
        // If pageEvents is null, the safe call skips collection and this coroutine ends at once.
        fragment.pageEvents?.collect { event ->
            when (event) {
                is InAppBrowserPageEvent.LoadStarted -> fragment.bindWindowInset()
                is InAppBrowserPageEvent.LoadFinished -> Unit
            }
        }
    }

    launch {
        // collectLatest cancels an unfinished share when a newer URL arrives.
        fragment.shareUrlEvents?.collectLatest {fixedUrl ->
            fragment.ui.share(fixedUrl)
        }
    }

    launch {
        fragment.titleEvents?.collect { title ->
            fragment.sharedViewModel.setSystemUiData(
                defaultSystemUiData.copy(
                    statusBarColor = Color.parseColor(title),
                ),
            )
        }
    }

    launch {
        fragment.sharedViewModel.keyboardHeight.collect { height ->
            fragment.logger.d("InAppBrowser - keyboard height:$height")
            fragment.binder.run {
                // Editing layoutParams alone does not trigger a relayout, so a requestLayout is
                // posted.
                divider.layoutParams.height = height
                if (height > 0) {
                    divider.post {
                        // The posted block runs later, when the fragment may be detached, so
                        // isAdded guards binder access.
                        if (fragment.isAdded) {
                            fragment.binder.divider.requestLayout()
                        }
                    }
                } else {
                    root.post {
                        if (fragment.isAdded) {
                            fragment.binder.root.requestLayout()
                        }
                    }
                }
            }
        }
    }
}
