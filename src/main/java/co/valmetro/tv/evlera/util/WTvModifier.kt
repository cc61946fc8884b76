package co.valmetro.tv.evlera.util

import androidx.compose.foundation.focusGroup
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.debugInspectorInfo
import kotlinx.coroutines.launch

/**
 * Keeps the focus in a row that shows one item at a time (a focus group). A LEFT/RIGHT that the
 * row's content takes swaps the shown item, and the focused element leaves with the old one, which
 * clears the focus; the focus then goes back into this node's content (the item now shown). A key
 * the content leaves alone reaches this node's onKeyEvent and moves the focus out as usual.
 */
fun Modifier.wTvModifier(): Modifier = composed(
    inspectorInfo = debugInspectorInfo { name = "wTvModifier" },
    factory = {
        val focusRequester = remember { FocusRequester() }
        val scope = rememberCoroutineScope()
        // [0]: the focus is in this node, [1]: its content took a LEFT/RIGHT
        val state = remember { booleanArrayOf(false, false) }
        onFocusChanged {
            if (state[0] && !it.hasFocus && state[1]) {
                state[1] = false
                // Asked once the clearing is done: during it the cleared ancestors still hold the
                // focus and take no request.
                scope.launch { focusRequester.requestFocus() }
            }
            state[0] = it.hasFocus
        }
            .onPreviewKeyEvent {
                if (it.type == KeyEventType.KeyDown) {
                    state[1] = state[0] && (it.key == Key.DirectionLeft || it.key == Key.DirectionRight)
                }
                false
            }
            .onKeyEvent {
                if (it.type == KeyEventType.KeyDown) state[1] = false
                false
            }
            .focusRequester(focusRequester)
            .focusGroup()
    }
)
