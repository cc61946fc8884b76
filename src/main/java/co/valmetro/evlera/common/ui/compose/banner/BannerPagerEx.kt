/*
 * Reports a finished user swipe on a PagerState. It watches the drag state, and when a drag ends
 * on a page other than the one recorded at the previous drag-state change, it calls onSwipe with
 * both pages.
 */
package co.valmetro.evlera.common.ui.compose.banner

import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow

import co.valmetro.evlera.base.android.util.AppGlobals

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@Composable
@ExperimentalPagerApi
fun PagerState.OnSwipeAction(onSwipe: (from: Int, to: Int) -> Unit) {
    val isDragged = interactionSource.collectIsDraggedAsState()
    val lastIndex = remember { mutableStateOf(0) }
    val lastIsDragged = remember { mutableStateOf(false) }
    val dragging = remember { derivedStateOf { isDragged.value } }
    // Keeps the latest onSwipe, so the running effect calls it without restarting.
    val currentOnSwipe = rememberUpdatedState(onSwipe)

    // The key is a remembered object, so the collector starts once and runs for as long as this
    // composable does.
    LaunchedEffect(dragging) {
        snapshotFlow { dragging.value }
            .collect { state ->
                AppGlobals.logger.log("OnSwipeAction lastState:${lastIsDragged.value} currentState:${state} lastIndex:${lastIndex.value} index:$currentPage")

                // Example: a drag starts on page 2, which stores lastIndex 2; a release on page 3
                // gives true, false and 2 != 3, so onSwipe(2, 3) runs.
                if (lastIsDragged.value && !dragging.value && lastIndex.value != currentPage) {
                    AppGlobals.logger.log("OnSwipeAction.onSwipe(from:${lastIndex.value} to:${currentPage})")
                    currentOnSwipe.value(lastIndex.value, currentPage)
                }

                lastIndex.value = currentPage
                lastIsDragged.value = state
            }
    }
}
