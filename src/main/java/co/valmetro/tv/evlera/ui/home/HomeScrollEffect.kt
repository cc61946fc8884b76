/*
 * Returns a suspending block that jumps a TV lazy list, without animation, to the index held in
 * the state at the moment the block runs.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.MutableIntState
import androidx.tv.foundation.lazy.list.TvLazyListState
import kotlinx.coroutines.CoroutineScope

internal fun HomeScrollEffect(
    state: TvLazyListState,
    index: MutableIntState
): suspend CoroutineScope.() -> Unit = {
    state.scrollToItem(index.intValue)
}
