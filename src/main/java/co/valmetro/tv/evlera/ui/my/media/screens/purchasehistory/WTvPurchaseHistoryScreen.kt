/*
 * Shows the user's paged purchase history in a TV layout. The screen collects the view model's
 * paging flow and uses the refresh load state to show a loading, empty, error or list view. Item
 * clicks go back through the view model's action handler. The view model's event stream is
 * collected in an effect that turns NavigateToProduct events into navigation on the root
 * controller. The list keeps the scroll bar in step with the focused row and, when coming back
 * from a product page, requests focus on the row container.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory

import android.annotation.SuppressLint
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.compose.WTvEmptyView
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.compose.scrollbar.WTvLazyVerticalScrollBar
import co.valmetro.tv.evlera.data.model.PurchaseHistoryItem
import co.valmetro.tv.evlera.navigation.navigateToProductEnd
import co.valmetro.tv.evlera.ui.my.media.R
import co.valmetro.tv.evlera.ui.my.media.components.WTvPurchaseHistoryItemView
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.base.model.product.Product
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf

@Composable
fun WTvPurchaseHistoryScreen(
    viewModel: WTvPurchaseHistoryViewModel = hiltViewModel(),
    sharedViewModel: WTvSharedViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    rootNavController: NavController
) {
    // The paging items and their load states are Compose state, so each page load or refresh
    // recomposes this screen and re-evaluates the branch below.
    val items = viewModel.pagingData.collectAsLazyPagingItems()

    when (val refreshLoadState = items.loadState.refresh) {
        is LoadState.NotLoading -> {
            // NotLoading with zero items means the first load finished but returned nothing, so
            // the text view is shown instead of an empty column.
            if (items.itemCount > 0) {
                WTvPurchaseHistorySuccessScreen(
                    items = items,
                    onAction = viewModel.uiAction
                )
            } else {
                WTvEmptyView(
                    text = stringResource(R.string.m2_52)
                )
            }
        }
        is LoadState.Loading -> {
            WTvLoadingView(modifier = Modifier.fillMaxWidth())
        }
        is LoadState.Error -> {
            WTvEmptyView()

            // Keyed on Unit, this runs once each time the error branch enters composition. If the
            // state leaves Error and later returns to it, the popup is shown again.
            LaunchedEffect(Unit) {
                // The popup goes through the activity-scoped shared view model, not through this
                // screen's own view model.
                sharedViewModel.uiAction.invoke(
                    WTvUiAction.ShowExceptionPopup(refreshLoadState.error)
                )
            }
        }
    }

    // Keyed on Unit, the collector starts once and is not restarted by recompositions caused by
    // load-state changes.
    LaunchedEffect(Unit) {
        viewModel.actions.collectLatest { event ->
            if (event is PurchaseHistoryEvent.NavigateToProduct) {
                rootNavController.navigateToProductEnd(event.product)
            }
        }
    }
}

@SuppressLint("AutoboxingStateCreation")
@Composable
private fun WTvPurchaseHistorySuccessScreen(
    items: LazyPagingItems<PurchaseHistoryItem>,
    onAction: (PurchaseHistoryEvent) -> Unit
) {
    // region State
    val lazyListState = rememberTvLazyListState()
    // Holds the index of the last focused row for the scroll bar and starts at 0. Plain remember
    // resets it whenever this composable leaves composition.
    var focusedScrollBarFocusIndex by remember { mutableStateOf(0) }
    // rememberSaveable keeps the flag through navigation away and back. A click sets it just
    // before navigating, so the effect below sees true on return.
    var needRestoreFocus by rememberSaveable { mutableStateOf(false) }
    val defaultFocus = remember { FocusRequester() }
    // endregion

    Row(
        modifier = Modifier.focusRequester(defaultFocus),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FocusGroup(
            modifier = Modifier.weight(1f)
        ) {
            // PivotOffsets(0f, 0f) places the focused row at the start of the viewport as focus
            // moves.
            TvLazyColumn(
                state = lazyListState,
                pivotOffsets = PivotOffsets(0f, 0f),
            ) {
                items(items.itemCount) { index ->
                    val item = items[index]

                    // items[index] can return null for an unloaded placeholder slot, which renders
                    // nothing here. The same access also lets paging load the next page when the
                    // user nears the end.
                    if (item != null) {
                        WTvPurchaseHistoryItemView(
                            modifier = Modifier.restorableFocus(),
                            item = item,
                            focus = { focusedScrollBarFocusIndex = index },
                            onClick = {
                                needRestoreFocus = true
                                onAction.invoke(PurchaseHistoryEvent.NavigateToProduct(it))
                            },
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.width(26.5.dp))

        WTvLazyVerticalScrollBar(
            modifier = Modifier.padding(end = 45.dp, bottom = 45.dp),
            state = lazyListState,
            index = focusedScrollBarFocusIndex
        )
    }

    // This runs on each entry into composition. It requests focus on the Row only when returning
    // from a click, then always clears the flag so a later fresh entry does not move focus.
    LaunchedEffect(Unit) {
        if (needRestoreFocus) {
            defaultFocus.requestFocus()
        }
        needRestoreFocus = false
    }
}

@Preview(
    device = "id:automotive_1024p_landscape",
    widthDp = 812,
    heightDp = 375
)
@Composable
private fun WTvPurchaseHistorySuccessScreenPreview() {
    // The fixed two-item PagingData gives a NotLoading refresh state, so the preview draws both
    // rows without a view model. Clicks do nothing.
    WTvPurchaseHistorySuccessScreen(
        items = flowOf(
            PagingData.from(
                listOf(
                    PurchaseHistoryItem(
                        product = Product(),
                        communityName = "첫번째",
                    ),
                    PurchaseHistoryItem(
                        product = Product(),
                        communityName = "두번째",
                    ),
                )
            )
        ).collectAsLazyPagingItems(),
        onAction = { }
    )
}
