/*
 * Passes the offset consumed by each nested post-scroll to a callback.
 */
package co.valmetro.evlera.common.ui.compose.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class NestedScrollListener(val onScrolled: (Offset) -> Unit) : NestedScrollConnection {

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        onScrolled(consumed)
        // The interface default returns Offset.Zero, so this connection consumes none of the
        // scroll.
        return super.onPostScroll(consumed, available, source)
    }
}
