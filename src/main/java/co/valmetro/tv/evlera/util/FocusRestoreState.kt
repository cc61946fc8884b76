/*
 * Remembers which item last held focus, as an index in a shared MutableState, along with that
 * item's FocusRequester so focus can be sent back to it. Items report a requester with
 * updateFocusRequester and withdraw it with clearFocusRequester, and each call acts only when its
 * index matches the stored one.
 */
package co.valmetro.tv.evlera.util

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.ExperimentalTvFoundationApi

@Stable
@ExperimentalTvFoundationApi
class FocusRestoreState(
    private val previousFocusedItemHash: MutableState<Int?>
) {
    private var focusRequester: FocusRequester = FocusRequester.Default

    /**
     * With a stored value of 3, update(5, r) is ignored and update(3, r) keeps r, so the index
     * must be set before the item registers.
     */
    fun updateFocusRequester(index: Int, focusRequester: FocusRequester) {
        if (previousFocusedItemHash.value == index) {
            this.focusRequester = focusRequester
        }
    }

    fun clearFocusRequester(index: Int) {
        if (previousFocusedItemHash.value == index) {
            this.focusRequester = FocusRequester.Default
        }
    }

    fun getFocusRequester(): FocusRequester = focusRequester

    fun isFocusCleared(): Boolean {
        return previousFocusedItemHash.value == null && focusRequester == FocusRequester.Default
    }

    fun setPreviousFocusedItemHash(index: Int) {
        previousFocusedItemHash.value = index
    }
}
