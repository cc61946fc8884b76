/*
 * Collapses the swipeable web view panel with a stiff spring animation inside a launched
 * coroutine, then reports the current open flag to the listener.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package co.valmetro.evlera.ui.community.sms

import androidx.compose.animation.core.spring
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SwipeCollapseAction(
    private val coroutineScope: CoroutineScope,
    private val swipeableState: Ref.ObjectRef<SwipeableState<SmsVerifyWebViewSwipeStatus>>,
    private val onChange: (Boolean) -> Unit,
    private val isWebViewOpen: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            swipeableState.element.animateTo(SmsVerifyWebViewSwipeStatus.COLLAPSED, spring(stiffness = 3000f))
            // This runs only after animateTo finishes, so the listener is told once the panel has
            // settled collapsed.
            onChange(isWebViewOpen.value)
        }
    }

}
