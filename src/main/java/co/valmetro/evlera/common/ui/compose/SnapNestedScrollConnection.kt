/*
 * Marks a snap as pending whenever the user drags the nested content, and once the following fling
 * ends, records the first visible item as the current index and calls onScrollTo. No scroll or
 * velocity is consumed, since each override returns the default result. SnapState carries the
 * pending flag from the scroll callbacks to the fling callback, and onPostFling leaves the flag
 * set.
 */
package co.valmetro.evlera.common.ui.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

internal  class SnapNestedScrollConnection(
    private val snapState: SnapState,
    private val onScrollTo: () -> Unit
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        snapIfDrag(source)
        return super.onPreScroll(available, source)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        snapIfDrag(source)
        return super.onPostScroll(consumed, available, source)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Motion with no drag since the flag was last cleared leaves it false, so that motion
        // never triggers onScrollTo.
        if (snapState.isSnapPending) {
            snapState.syncIndexToFirstVisible()
            onScrollTo()
        }
        return super.onPostFling(consumed, available)
    }

    private fun snapIfDrag(source: NestedScrollSource) {
        if (source == NestedScrollSource.Drag) {
            snapState.setPendingIfChanged(true)
        }
    }
}
