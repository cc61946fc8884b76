/*
 * Adds Compose helpers to lazy list and grid states that watch layout info for edge conditions and
 * drive scrolling. Each Composable watcher wraps a condition in a remembered derivedStateOf, turns
 * it into a snapshotFlow inside a LaunchedEffect and calls the supplied callback. The properties
 * read the current layout once. The scroll helpers launch on a caller-given scope and halt any
 * running scroll before they jump.
 */
package co.valmetro.evlera.common.ui.compose.extension

import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import co.valmetro.evlera.base.android.util.AppGlobals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@Composable
fun LazyListState.OnBottomReached(
    buffer: Int = 3,
    onLoadMore: () -> Unit,
) {
    require(buffer >= 0) { "buffer cannot be negative, but was $buffer" }
    // The lambda, and so buffer, is captured on first composition, so later buffer values are not
    // read. Example: with 20 items and buffer 3 the threshold is 16, so once item 16 is the last
    // visible one the flag turns true. With no visible items it stays false.
    val shouldLoadMore = remember {
        derivedStateOf {
            layoutInfo.visibleItemsInfo.lastOrNull()?.let {
                it.index >= layoutInfo.totalItemsCount - 1 - buffer
            } ?: false
        }
    }
    LaunchedEffect(shouldLoadMore) {
        // snapshotFlow emits only when the value changes, so onLoadMore runs once per switch to
        // true (or at start if it is already true), not on every scroll frame.
        snapshotFlow { shouldLoadMore.value }.collect {
            if (it) onLoadMore()
        }
    }
}

@Composable
fun LazyGridState.OnBottomReached(
    buffer: Int = 3,
    onLoadMore: () -> Unit,
) {
    require(buffer >= 0) { "buffer cannot be negative, but was $buffer" }
    // Uses the same threshold rule as the list version, applied to grid item indexes.
    val shouldLoadMore = remember {
        derivedStateOf {
            layoutInfo.visibleItemsInfo.lastOrNull()?.let {
                it.index >= layoutInfo.totalItemsCount - 1 - buffer
            } ?: false
        }
    }
    LaunchedEffect(shouldLoadMore) {
        snapshotFlow { shouldLoadMore.value }.collect {
            if (it) onLoadMore()
        }
    }
}

@Composable
fun LazyListState.OnDragStateChanged(
    onDragging: (Boolean) -> Unit,
) {
    val isDragged = interactionSource.collectIsDraggedAsState()
    val dragChanged = remember {
        derivedStateOf { isDragged.value }
    }
    LaunchedEffect(dragChanged) {
        // Only a drag state held for 100 ms reaches onDragging, so a press and release inside that
        // window can be dropped.
        @OptIn(FlowPreview::class)
        snapshotFlow { dragChanged.value }
            .debounce(100)
            .collect {
                onDragging.invoke(it)
            }
    }
}

@Composable
fun LazyListState.OnPreviousReached(
    buffer: Int = 1,
    minItemCount: Int = 3,
    onLoadPrevious: () -> Unit,
) {
    require(buffer >= 0) { "buffer cannot be negative, but was $buffer" }
    val isDragged = interactionSource.collectIsDraggedAsState()
    val shouldLoadPrevious = remember {
        derivedStateOf {
            (isDragged.value || (isDragged.value.not())) && firstVisibleItemIndex < buffer
        }
    }
    LaunchedEffect(shouldLoadPrevious) {
        // Fires when the first visible index drops below buffer (with the default of 1, only at
        // index 0), and only if the list holds at least minItemCount items.
        snapshotFlow { shouldLoadPrevious.value }
            .filter { it && layoutInfo.totalItemsCount >= minItemCount }
            .collect { onLoadPrevious() }
    }
}

val LazyListState.isLastItemVisible: Boolean
    get() = layoutInfo.visibleItemsInfo.lastOrNull()?.let {
        it.index == layoutInfo.totalItemsCount - 1
    } ?: false

val LazyListState.isLastItemFullyVisible: Boolean
    get() = layoutInfo.visibleItemsInfo.lastOrNull()?.let {
        // True when the last item is shown and its end, offset plus size, does not pass the
        // viewport end extended by the trailing content padding.
        it.index == layoutInfo.totalItemsCount - 1
            && (it.offset + it.size <= layoutInfo.viewportEndOffset + layoutInfo.afterContentPadding)
    } ?: false

fun LazyListState.isNearEnd(
    visibleItemInfo: List<LazyListItemInfo>,
    buffer: Int = 1,
): Boolean {
    // Reads the last entry of the given list, not the state's own visible items. With 20 items and
    // buffer 1 it is true only from index 19.
    return visibleItemInfo.lastOrNull()?.let {
        it.index >= layoutInfo.totalItemsCount - buffer
    } ?: false
}

val LazyListState.isScrolledToTop: Boolean
    get() = firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0

fun LazyListState.scrollToBottom(
    scope: CoroutineScope,
    animate: Boolean = false
) {
    runCatching {
        scope.launch {
            // Stops a running fling or animation first so that it does not override the jump.
            if (isScrollInProgress) {
                stopScroll()
            }
            val targetIndex = layoutInfo.totalItemsCount - 1
            // An empty list gives -1 and a one-item list gives 0, and both leave the position as
            // it is.
            if (targetIndex <= 0) return@launch
            if (animate)
                animateScrollToItem(targetIndex)
            else
                scrollToItem(targetIndex)
        }
    }.onFailure { AppGlobals.logger.error("scrollToBottom error ${it.message}", it) }
}

fun LazyListState.scrollToItem(
    scope: CoroutineScope,
    index: Int,
    animate: Boolean = false
) {
    runCatching {
        scope.launch {
            if (isScrollInProgress) {
                stopScroll()
            }
            if (animate)
                // Inside the coroutine this resolves to the suspending member scrollToItem, not
                // this extension, so it does not recurse.
                animateScrollToItem(index)
            else
                scrollToItem(index)
        }
    }
}
