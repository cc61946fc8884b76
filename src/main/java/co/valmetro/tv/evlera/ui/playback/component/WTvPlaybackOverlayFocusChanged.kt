/*
 * Handles a z_2 event: when its a() is true, onFocused runs first, then a() is written into
 * focusedState through setFlagStateWrapper on every call.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.runtime.k1_2
import androidx.compose.ui.focus.z_2
import kotlin.jvm.internal.Lambda

internal class WTvPlaybackOverlayFocusChanged(
    private val onFocused: () -> Unit,
    private val focusedState: k1_2<Boolean>,
) : Lambda<Unit>(1), (z_2) -> Unit {
    override fun invoke(it: z_2) {
        if (it.a()) onFocused()
        setFlagStateWrapper(focusedState, it.a())
    }
}
