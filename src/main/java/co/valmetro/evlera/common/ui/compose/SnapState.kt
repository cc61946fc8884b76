/*
 * Pairs a LazyListState with an observable current index and a snap-pending flag, so that
 * composables reading them recompose when they change. A drag sets the pending flag, a finished
 * fling copies the first visible item's index into currentIndex, and clearPending resets the flag
 * afterwards.
 */
package co.valmetro.evlera.common.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

@Stable
class SnapState(
    initialIndex: Int = 0
) {
    val listState = LazyListState(firstVisibleItemIndex = initialIndex)

    var currentIndex: Int by mutableStateOf(initialIndex)
        private set
    /**
     * Pixel offset of the first visible item, or 0 when no items are laid out.
     */
    val firstVisibleOffset: Int
        get() = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.offset ?: 0

    var isSnapPending: Boolean by mutableStateOf(false)
        private set

    fun syncIndexToFirstVisible() {
        listState.layoutInfo.visibleItemsInfo.firstOrNull()?.let {
            setIndexIfChanged(it.index)
        }
    }

    fun clearPending() = setPendingIfChanged(false)

    /**
     * Jumps to the item without animation, at zero offset.
     */
    suspend fun scrollToIndex(index: Int) = listState.scrollToItem(index = index)

    fun setIndexIfChanged(value: Int) {
        if (value != currentIndex) {
            currentIndex = value
        }
    }

    fun setPendingIfChanged(value: Boolean) {
        if (value != isSnapPending) {
            isSnapPending = value
        }
    }

    companion object {
        /**
         * Saves nothing, so restoring always yields a fresh state at index 0 with no snap pending.
         */
        val Saver: Saver<SnapState, *> = listSaver(save = { listOf<Any>() }, restore = { SnapState() })
    }
}
