package co.valmetro.tv.evlera.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.focusGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.tv.foundation.ExperimentalTvFoundationApi

/**
 * A group of focusable items that gives focus back to the item that held it last when focus
 * enters the group again (items opt in through [FocusGroupScope.restorableFocus] and
 * [FocusGroupScope.initiallyFocused]). Before any item was focused, focus enters as usual.
 */
@OptIn(ExperimentalTvFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun FocusGroup(
    modifier: Modifier = Modifier,
    content: @Composable FocusGroupScope.() -> Unit,
) {
    val previousFocusedItemHash = rememberSaveable { mutableStateOf<Int?>(null) }
    val state = remember { FocusRestoreState(previousFocusedItemHash) }
    val scope = remember(state) { FocusGroupScope(state) }
    Box(
        modifier
            // A requester whose node has left (saveFocusedChild throws on it) is not handed on: focus enters as usual.
            .focusProperties { enter = { state.getFocusRequester().takeIf { runCatching { it.saveFocusedChild() }.isSuccess } ?: FocusRequester.Default } }
            .focusGroup(),
    ) {
        scope.content()
    }
}
