/*
 * On each call, passes it.m the requester while isTimeBarVisible(visibleState) is true and
 * FocusRequester.d() otherwise, so the choice follows the visibility state at that moment.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.runtime.g3_2
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.internal.Lambda

internal class WTvPlaybackOverlayFocusProperties(
    private val requester: FocusRequester,
    private val visibleState: g3_2<Boolean>,
) : Lambda<Unit>(1), (FocusProperties) -> Unit {
    override fun invoke(it: FocusProperties) {
        it.m(
            if (isTimeBarVisible(visibleState)) requester else FocusRequester.d()
        )
    }
}
