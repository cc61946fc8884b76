/*
 * Shows a product's description and its additional info entries as a fixed-width TV list that the
 * D-pad scrolls, instead of moving focus from row to row. The column is the only focusable
 * element. Up and down key releases become scrollToItem calls, launched in coroutines on the
 * shared list state, so each press moves the list by one item. A null description, title or text
 * is shown as an empty string. A preview renders a sample product that has three info entries.
 */
package co.valmetro.tv.evlera.ui.product.end.components

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.compose.WTvSpacer
import co.valmetro.tv.evlera.extension.handleDPadKeyReleaseEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.ProductAdditionalInfo
import co.valmetro.evlera.base.model.product.ProductExtension
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.launch

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun WTvProductDetailScreen(
    product: Product,
    width: Dp = 500.dp
) {
    // The focus manager is captured here so the up handler can move focus out of the list when it
    // is already at the top.
    val focusManager = LocalFocusManager.current
    val listState = rememberTvLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Up/down keys scroll the list one item at a time; at the top, focus leaves the list
    val scrollHandlerModifier = Modifier
        .fillMaxHeight()
        .width(width)
        .focusable()
        .handleDPadKeyReleaseEvents(
            onUp = {
                if (listState.firstVisibleItemIndex <= 0) {
                    // When the first visible index is 0, up exits focus from the column. Both
                    // handlers return true, so the key event is always consumed.
                    focusManager.moveFocus(FocusDirection.Exit)
                } else {
                    // scrollToItem suspends, so it needs the remembered coroutine scope. For
                    // example, a first visible index of 3 scrolls to item 2.
                    coroutineScope.launch {
                        listState.scrollToItem(listState.firstVisibleItemIndex - 1)
                    }
                }
                true
            },
            onDown = {
                coroutineScope.launch {
                    // Down scrolls to the next index, for example from 0 to 1. It has no check
                    // against the last index.
                    listState.scrollToItem(listState.firstVisibleItemIndex + 1)
                }
                true
            }
        )

    // Padding and 20dp spacing are applied around and between items, not within them.
    TvLazyColumn(
        modifier = scrollHandlerModifier,
        state = listState,
        contentPadding = PaddingValues(start = 45.dp, top = 20.dp, end = 45.dp, bottom = 45.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The description, spacers and divider make up one item, so a single down press scrolls
        // past all of them together.
        item {
            Text(
                text = product.extension?.description ?: "",
                modifier = Modifier.wrapContentHeight(),
                color = EvleraColors.bodyTextColor,
                style = getWDSTvTypography().descriptionTextStyle
            )
            WTvSpacer(30.dp)
            Divider(
                color = EvleraColors.dividerColor,
            )
            WTvSpacer(10.dp)
        }

        // Each additional info entry becomes one item holding its title and description. A null
        // extension or list produces no items.
        product.extension?.additionalInfo?.forEach { it ->
            item {
                Text(
                    text = it.title ?: "",
                    modifier = Modifier.wrapContentHeight(),
                    color = EvleraColors.titleTextColor,
                    style = getWDSTvTypography().infoTextStyle
                )
                Text(
                    text = it.description ?: "",
                    modifier = Modifier.wrapContentHeight(),
                    color = EvleraColors.bodyTextColor,
                    style = getWDSTvTypography().infoTextStyle
                )
            }
        }
    }

}

@Preview
@Composable
private fun WTvProductDetailScreenPreview() {
    // The same instance is listed three times, which gives three identical rows.
    val additionalInfo = ProductAdditionalInfo(
        "상세내용",
        "타이틀"
    )
    val extension = ProductExtension(
        description = "상품 상세내용",
        additionalInfo = listOf(additionalInfo, additionalInfo, additionalInfo)
    )
    val product = Product(
        extension = extension
    )

    // Only the product is passed, so the preview uses the default width of 500dp.
    WTvProductDetailScreen(
        product = product
    )
}
