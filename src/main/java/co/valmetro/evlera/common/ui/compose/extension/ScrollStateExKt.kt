/*
 * Detects the end of a user drag on a ScrollState and reports the scroll positions at the start
 * and end of that drag. The callback fires only when the two positions are further apart than the
 * platform touch slop. The dragged flag is turned into a flow, and each emission is compared with
 * the remembered previous flag and position.
 */
package co.valmetro.evlera.common.ui.compose.extension

import android.view.ViewConfiguration
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import co.valmetro.evlera.base.android.util.AppGlobals
import kotlin.math.abs

@Composable
fun ScrollState.onSwipeAction(
    onSwipe: (from: Int, to: Int) -> Unit,
) {
    val interactionSource = this.interactionSource
    val isDragged by interactionSource.collectIsDraggedAsState()

    val lastIndex = remember { mutableStateOf(0) }
    val lastState = remember { mutableStateOf(false) }
    val dragChanged = remember { derivedStateOf { isDragged } }
    val context = LocalContext.current
    val touchSlop = remember { ViewConfiguration.get(context).scaledTouchSlop }
    // Lets the long-running effect call the newest onSwipe lambda without restarting the
    // collection.
    val currentOnSwipe = rememberUpdatedState(onSwipe)
    // Calls onSwipe when a drag ends after the scroll position moved further than the touch slop
    LaunchedEffect(dragChanged) {
        snapshotFlow { dragChanged.value }
            .collect { currentState ->
                AppGlobals.logger.debug("JDoe - OnSwipeAction lastState:${lastState.value} currentState:$currentState lastIndex:${lastIndex.value} index:${value}")
                // Example: a drag starts at value 100, which stores lastIndex 100 and lastState
                // true. It ends at 160 with touchSlop 24, and since 60 > 24, onSwipe(100, 160) is
                // called.
                if (lastState.value && dragChanged.value.not() && abs(lastIndex.value - value) > touchSlop) {
                    AppGlobals.logger.debug("JDoe - OnSwipeAction.onSwipe(from:${lastIndex.value} to:${value})")
                    currentOnSwipe.value(lastIndex.value, value)
                }
                // Stored after the check so the next comparison measures from this change's
                // position.
                lastIndex.value = value
                lastState.value = currentState
            }
    }
}
