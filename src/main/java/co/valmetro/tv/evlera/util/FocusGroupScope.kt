/*
 * Assigns each composable item in a focus group an integer id and registers that item's
 * FocusRequester with a shared FocusRestoreState, recording which item last held focus. Ids come
 * from a counter in this scope and survive recreation through rememberSaveable. An item marked
 * initially focused writes its id only while state.isFocusCleared() returns true. When a focused
 * item leaves the composition, focus is moved out and back in.
 */
package co.valmetro.tv.evlera.util

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.tv.foundation.ExperimentalTvFoundationApi

@ExperimentalTvFoundationApi
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class FocusGroupScope(private val state: FocusRestoreState) {

    private var focusIdCounter = 0

    /**
     * Post-increment returns the old value, so ids are 0, 1, 2 in the order items first compose in
     * this scope.
     */
    private fun nextFocusId(): Int {
        return focusIdCounter++
    }

    @SuppressLint("ComposableModifierFactory")
    @Composable
    fun Modifier.initiallyFocused(): Modifier {
        val focusId = rememberSaveable { nextFocusId() }
        if (state.isFocusCleared()) {
            state.setPreviousFocusedItemHash(focusId)
        }
        return restorableFocus(focusId)
    }

    @SuppressLint("ComposableModifierFactory")
    @Composable
    fun Modifier.restorableFocus(): Modifier {
        val focusId = rememberSaveable { nextFocusId() }
        return restorableFocus(focusId)
    }

    @SuppressLint("ComposableModifierFactory")
    @Composable
    private fun Modifier.restorableFocus(
        focusId: Int,
    ): Modifier {
        val focusRequester = remember { FocusRequester() }
        var hasFocus = remember { false }
        // Latest focus flag, read when the item leaves the composition
        val currentHasFocus by rememberUpdatedState(hasFocus)
        val focusManager = LocalFocusManager.current
        // Runs on every composition, so the requester is registered again under the same id.
        state.updateFocusRequester(focusId, focusRequester)
        DisposableEffect(Unit) {
            onDispose {
                state.clearFocusRequester(focusId)
                // Exit followed by Enter moves focus off the disposed item.
                if (currentHasFocus) {
                    focusManager.moveFocus(FocusDirection.Exit)
                    focusManager.moveFocus(FocusDirection.Enter)
                }
            }
        }
        return this.focusRequester(focusRequester)
            .onFocusChanged {
                // True when the item itself or any descendant is focused.
                hasFocus = it.isFocused || it.hasFocus
                if (hasFocus) {
                    state.setPreviousFocusedItemHash(focusId)
                    state.updateFocusRequester(focusId, focusRequester)
                }
            }
    }
}
