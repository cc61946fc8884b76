/*
 * Shows the products from the view model's paging flow as a focusable TV grid and opens a product
 * when its tile is entered. The screen composable reads the paging refresh state and shows an
 * empty view, a loading view, an error view or the success grid. The success grid keeps one focus
 * requester per composed index and the last focused index, and uses them to restore focus and
 * place the scroll bar. Pressing Enter on a tile sends an event up through onEvent. The screen's
 * own collector of model.events turns that event into navigation, and Back always navigates up.
 */
package co.valmetro.tv.evlera.ui.community.screens.products

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.LoadState
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.compose.WTvEmptyView
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.compose.scrollbar.WTvLazyVerticalScrollBar
import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.navigation.navigateToProductEnd
import co.valmetro.tv.evlera.tvTypography
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityProductView
import co.valmetro.tv.evlera.ui.exception.WTvUiException
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.toPx
import co.valmetro.evlera.common.ui.compose.extension.toRoundPx
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf

@Composable
fun WTvCommunityProductGridScreen(
    navController: NavController,
    model: WTvCommunityProductGridViewModel = hiltViewModel(),
) {
    Box(
        modifier = Modifier.handleDPadKeyEvents(
            onBack = {
                navController.navigateUp()
                true
            }
        )
    ) {
        val items = model.pages.collectAsLazyPagingItems()
        // Only the refresh state picks the view, so later page loads (append or prepend) never
        // replace a grid that is already shown.
        when (val refreshState: LoadState = items.loadState.refresh) {
            is LoadState.NotLoading -> {
                // A finished refresh with zero products, such as an empty first page, lands here
                // rather than showing an empty grid.
                if (items.itemCount <= 0) WTvEmptyView(text = stringResource(R.string.no_product_list))
                else {
                    WTvCommunityProductGridScreenSuccess(items, model.onEvent)
                }
            }
            is LoadState.Loading -> {
                WTvLoadingView(modifier = Modifier.fillMaxSize())
            }
            is LoadState.Error -> {
                // Retry leaves the screen instead of reloading the pages.
                WTvUiException(e = refreshState.error, onRetry = { navController.navigateUp() })
            }
            else -> {}
        }
    }

    // Keyed on Unit, so it starts once while the screen is in composition. collectLatest cancels
    // unfinished handling of one event when the next arrives. Every event type except
    // NavigateToProductEnd is ignored.
    LaunchedEffect(Unit) {
        model.events.collectLatest {
            when (it) {
                is ProductsUiEvent.NavigateToProductEnd -> navController.navigateToProductEnd(it.product)
                else -> {}
            }
        }
    }
}

/**
 * The lint suppression covers mutableStateOf(0), which holds a boxed Int instead of using an
 * int-specialised state.
 */
@SuppressLint("AutoboxingStateCreation")
@Composable
private fun WTvCommunityProductGridScreenSuccess(
    items: LazyPagingItems<Product>,
    onEvent: (ProductsUiEvent) -> Unit,
) {
    val state = rememberTvLazyGridState()
    // Saved across recreation, so a return to this screen can refocus the same tile. The scroll
    // bar reads the same value.
    var lastFocusedIndex by rememberSaveable { mutableStateOf(0) }
    // Entries appear only when a tile composes and registers its requester. A restore for an index
    // whose tile never composed finds nothing and does nothing.
    val focusRequesters = remember {
        mutableMapOf<Int, FocusRequester>()
    }

    val itemWidth = 150.dp
    val itemHorizontalSpace = 20.dp
    // Restore focus to the last focused item once the grid has been laid out.
    LaunchedEffect(Unit) {
        // The wait gives the grid time to lay out and attach requesters first. runCatching drops
        // any exception from requestFocus, such as one from a requester that is not attached yet.
        delay(300)
        runCatching {
            focusRequesters[lastFocusedIndex]?.requestFocus()
        }
    }

    // Columns use whole pixels. For example, at 1000 px wide with a density of 1, 1000 / (150 +
    // 20) = 5 columns. Any width below 170 px still yields 1 column.
    BoxWithConstraints {
        // As many columns as fit the available width, but at least one.
        val numOfColumn = max(maxWidth.toRoundPx / (itemWidth.toRoundPx + itemHorizontalSpace.toRoundPx), 1)

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            FocusGroup(
                modifier = Modifier.weight(1f)
            ) {
                // The top content padding of 105.dp equals the height of the title band drawn
                // later in this box, so the first row starts below that band while later rows
                // scroll under it.
                TvLazyVerticalGrid(
                    columns = TvGridCells.Fixed(numOfColumn),
                    state = state,
                    contentPadding = PaddingValues(start = 45.dp, top = 105.dp, end = 45.dp, bottom = 54.dp),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalArrangement = Arrangement.spacedBy(itemHorizontalSpace),
                    pivotOffsets = PivotOffsets(0.209f)
                ) {
                    items(count = items.itemCount) { index ->
                        val product = items[index] ?: return@items
                        WTvCommunityProductView(
                            modifier = Modifier
                                .restorableFocus()
                                .focusable()
                                .handleDPadEnterEvent { onEvent(ProductsUiEvent.NavigateToProductEnd(product)) },
                            product = product,
                            onFocusRequester = {
                                focusRequesters[index] = it
                            },
                            onItemFocus = { lastFocusedIndex = index }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(26.5.dp))

            // The padding repeats the grid's top, end and bottom padding, so the bar spans the
            // same height as the grid content. It is given the focused index and the column count
            // as well as the grid state.
            WTvLazyVerticalScrollBar(
                state = state,
                modifier = Modifier.padding(start = 0.dp, top = 105.dp, end = 45.dp, bottom = 54.dp),
                index = lastFocusedIndex,
                columns = numOfColumn
            )
        }

        val brush = Brush.verticalGradient(
            0.0f to EvleraColors.gradientStart,
            1.0f to EvleraColors.gradientEnd
        )

        // Composed after the Row, this header draws on top of the grid, and its gradient covers
        // rows that scroll beneath it.
        Text(
            text = stringResource(R.string.only_digital_product),
            modifier = Modifier
                .fillMaxWidth()
                .height(105.dp)
                .background(brush = brush)
                .padding(start = 45.dp, top = 45.dp),
            color = EvleraColors.textColor,
            style = tvTypography().title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}

/**
 * The preview feeds five default products as fixed paging data straight into the success grid,
 * skipping the load-state branching, with a no-op event handler.
 */
@Composable
@Preview(device = "id:automotive_1024p_landscape", widthDp = 812, heightDp = 375)
private fun WTvPurchaseHistorySuccessScreenPreview() {
    val items = flowOf(
        PagingData.from(
            listOf(
                Product(),
                Product(),
                Product(),
                Product(),
                Product(),
            )
        ),
    ).collectAsLazyPagingItems()

    WTvCommunityProductGridScreenSuccess(items) {}
}
