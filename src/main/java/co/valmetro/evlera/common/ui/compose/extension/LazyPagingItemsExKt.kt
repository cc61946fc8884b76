/*
 * Adds paged items to a lazy list and reports the refresh and append load states through
 * callbacks. Items are emitted only while refresh is not loading, and then each state is routed to
 * its matching callback.
 */
package co.valmetro.evlera.common.ui.compose.extension

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.items

fun <T: Any> LazyListScope.itemsWithLoadStates(
    pagingItems: LazyPagingItems<T>,
    key: ((item: T) -> Any)? = null,
    onRefresh: (loadState: LoadState.Loading) -> Unit = {},
    onRefreshError: (loadState: LoadState.Error) -> Unit = {},
    onRefreshCompleted: (loadState: LoadState.NotLoading) -> Unit = {},
    onAppend: (loadState: LoadState.Loading) -> Unit = {},
    onAppendError: (loadState: LoadState.Error) -> Unit = {},
    onAppendCompleted: (loadState: LoadState.NotLoading) -> Unit = {},
    itemContent: @Composable LazyItemScope.(value: T) -> Unit,
) {
    // This hides the items during a refresh and shows them again once the refresh ends in an error
    // or in NotLoading.
    if (pagingItems.loadState.refresh != LoadState.Loading) {
        items(pagingItems, key, itemContent = itemContent)
    }
    // These callbacks fire each time this list builder runs, not once per state change, so they
    // must tolerate repeated calls with the same state.
    when (val refreshState = pagingItems.loadState.refresh) {
        is LoadState.Loading -> onRefresh(refreshState)
        is LoadState.Error -> onRefreshError(refreshState)
        is LoadState.NotLoading -> onRefreshCompleted(refreshState)
    }
    // Append is checked even while refresh is loading, so both onRefresh and an append callback
    // can fire in the same pass.
    when (val appendState = pagingItems.loadState.append) {
        is LoadState.Loading -> onAppend(appendState)
        is LoadState.Error -> onAppendError(appendState)
        is LoadState.NotLoading -> onAppendCompleted(appendState)
    }
}
