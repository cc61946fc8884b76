/*
 * Shows a paged digicode purchase history on a TV screen. The refresh load state picks what is
 * drawn: a loading view, an empty message, an empty view with an error popup, or the focusable
 * list. In the list screen, focusing an item updates the index the scroll bar shows. Clicking an
 * item sends a navigation event through the view model, whose actions the outer screen collects to
 * open the product screen. A saveable flag set on click lets focus be requested back on the list
 * when the screen is composed again after returning.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory

import android.annotation.SuppressLint
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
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
fun WTvDigiCodeHistoryScreen(
    model: WTvDigiCodeHistoryViewModel = hiltViewModel(),
    sharedModel: WTvSharedViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    rootNavController: NavController,
) {
    // Only the refresh state is checked below, so append and prepend loads never swap out the list
    // once it is showing.
    val purchaseHistoryItems = model.pagingData.collectAsLazyPagingItems()
    when (val refreshLoadState = purchaseHistoryItems.loadState.refresh) {
        is LoadState.NotLoading -> {
            // A finished refresh with zero items means the source returned nothing, so the empty
            // text is shown instead of an empty list.
            if (purchaseHistoryItems.itemCount > 0) {
                WTvDigiCodeHistorySuccessScreen(
                    purchaseHistoryItems = purchaseHistoryItems,
                    onEvent = model.uiAction,
                )
            } else {
                WTvEmptyView(text = stringResource(id = R.string.digicode_history_empty))
            }
        }
        is LoadState.Loading -> WTvLoadingView(
            modifier = Modifier.fillMaxSize(),
        )
        is LoadState.Error -> {
            WTvEmptyView()
            // Keyed on Unit, so the popup is sent once while the Error branch stays composed. It
            // fires again only if the state leaves Error and comes back.
            LaunchedEffect(Unit) {
                sharedModel.uiAction(WTvUiAction.ShowExceptionPopup(refreshLoadState.error))
            }
        }
    }

    // The collection lasts as long as the screen is composed. collectLatest cancels handling of an
    // earlier action if a newer one arrives, and actions other than NavigateToProduct are ignored.
    LaunchedEffect(Unit) {
        model.actions.collectLatest {
            when (it) {
                is DigicodeHistoryEvent.NavigateToProduct -> rootNavController.navigateToProductEnd(it.product)
                else -> {}
            }
        }
    }
}

@SuppressLint("AutoboxingStateCreation")
@Composable
fun WTvDigiCodeHistorySuccessScreen(
    purchaseHistoryItems: LazyPagingItems<PurchaseHistoryItem>,
    onEvent: (DigicodeHistoryEvent) -> Unit,
) {
    val listState = rememberTvLazyListState()
    // This is a plain remember, not a saveable one, so it restarts at 0 when the screen is
    // recreated. It only feeds the scroll bar's index.
    val selectedIndex = remember { mutableStateOf(0) }
    val focusRequester = remember { FocusRequester() }
    // rememberSaveable keeps the flag across leaving for the product screen and coming back, where
    // a plain remember would lose it.
    val needRestoreFocus = rememberSaveable { mutableStateOf(false) }

    Row(
        modifier = Modifier.focusRequester(focusRequester)
    ) {
        FocusGroup(modifier = Modifier.weight(1f)) {
            // Pivot offsets of 0f pin the focused item's start to the list's top edge while
            // scrolling.
            TvLazyColumn(
                state = listState,
                pivotOffsets = PivotOffsets(0f, 0f),
            ) {
                // Reading an index here lets paging load pages near it. Null placeholder slots
                // render nothing, so they take no focus.
                items(count = purchaseHistoryItems.itemCount) { pagingItemIndex ->
                    purchaseHistoryItems[pagingItemIndex]?.let { item ->
                        WTvPurchaseHistoryItemView(
                            modifier = Modifier.restorableFocus(),
                            item = item,
                            focus = {
                                selectedIndex.value = pagingItemIndex
                            },
                            onClick = {
                                needRestoreFocus.value = true
                                onEvent(DigicodeHistoryEvent.NavigateToProduct(it))
                            },
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.width(26.5.dp))
        WTvLazyVerticalScrollBar(
            modifier = Modifier.padding(end = 45.dp, bottom = 45.dp),
            state = listState,
            index = selectedIndex.value,
        )
    }
    // Return focus to the list after coming back from a product screen
    LaunchedEffect(Unit) {
        if (needRestoreFocus.value) focusRequester.requestFocus()
        // Clearing the flag means a later fresh composition without a click does not pull focus to
        // the list.
        needRestoreFocus.value = false
    }
}

@Preview(
    device = "id:automotive_1024p_landscape",
    widthDp = 812,
    heightDp = 375,
)
@Composable
fun WTvDigiCodeHistorySuccessScreenPreview() {
    // The trailing lambda is onEvent and discards events, so clicks in the preview do nothing.
    WTvDigiCodeHistorySuccessScreen(
        purchaseHistoryItems = flowOf(
            PagingData.from(
                listOf(
                    PurchaseHistoryItem(
                        product = Product(),
                        communityName = "첫번째"
                    ),
                    PurchaseHistoryItem(
                        product = Product(),
                        communityName = "두번째"
                    ),
                )
            )
        ).collectAsLazyPagingItems()
    ) { }
}
