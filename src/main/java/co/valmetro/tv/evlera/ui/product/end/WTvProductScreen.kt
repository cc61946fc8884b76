/*
 * Lays out the product end from WTvProductViewModel: a column holding the description, the tab row
 * and the selected tab's content, with the purchase popup drawn over it in the same Box. The tab
 * row and the content share selectedIndex and one FocusRequester per tab. Position i in tabs, in
 * focusRequesters and in the row's selection therefore refers to the same tab.
 */
package co.valmetro.tv.evlera.ui.product.end

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import co.valmetro.tv.evlera.navigation.navigateToPlayback
import co.valmetro.tv.evlera.popup.WTvCommonPopup
import co.valmetro.tv.evlera.ui.product.end.components.WTvProductDetailScreen
import co.valmetro.tv.evlera.ui.product.end.components.WTvProductMainDescription
import co.valmetro.tv.evlera.ui.product.end.components.WTvProductRowScreen
import co.valmetro.tv.evlera.ui.product.end.components.WTvProductTabView

/**
 * The product end (PRODUCT_END): the product's description with its purchase block, then its tabs:
 * the videos of the package (selecting one plays it) or the product details. Buy on an unbought
 * product shows the dialog (showDialog). Back leaves the screen.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun WTvProductScreen(
    navController: NavController,
    model: WTvProductViewModel = hiltViewModel(),
) {
    // Collected at the top of the screen rather than inside the PACKAGE_VIDEO branch, so the
    // collected pages stay while another tab is shown.
    val pagingItems = model.posts.collectAsLazyPagingItems()
    // The enum's declaration order is the tab order; index 0 is its first constant.
    val tabs = remember { WTvProductTab.values().toList() }
    val focusRequesters = remember { List(tabs.size) { FocusRequester() } }
    // rememberSaveable keeps the chosen tab when the screen is recreated; showDialog uses plain
    // remember and starts closed again.
    var selectedIndex by rememberSaveable { mutableIntStateOf(0) }
    val showDialog = remember { mutableStateOf(false) }
    val onBack: () -> Unit = { navController.popBackStack() }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // onPurchaseClick only sets showDialog; the popup itself is drawn at the end of the
            // outer Box.
            WTvProductMainDescription(
                product = model.product,
                isVisible = { true },
                onPurchaseClick = { showDialog.value = true },
                subtitle = { model.product.extension?.genreName.orEmpty() },
            )
            WTvProductTabView(
                modifier = Modifier.fillMaxWidth(),
                tabs = tabs,
                focusRequesters = focusRequesters,
                selectedIndex = { selectedIndex },
                onIndexSelected = { selectedIndex = it },
                onBack = onBack,
            )
            // The details move the focus Exit from their top: it leaves them for the selected tab.
            Box(modifier = Modifier.fillMaxSize().focusProperties { exit = { focusRequesters[selectedIndex] } }) {
                // selectedIndex indexes tabs directly, so every value written by onIndexSelected
                // must stay below tabs.size.
                when (tabs[selectedIndex]) {
                    // Playback navigation is wired to onPostFocused, so it runs whenever the row
                    // reports a focused post.
                    WTvProductTab.PACKAGE_VIDEO -> WTvProductRowScreen(
                        pagingItems = pagingItems,
                        onBack = onBack,
                        onPostFocused = { post -> navController.navigateToPlayback(post) },
                    )
                    WTvProductTab.DETAIL -> WTvProductDetailScreen(product = model.product)
                }
            }
        }
        // Drawn after the Column in the Box, so it sits above the tabs; dismissing and the first
        // button both just clear the flag.
        if (showDialog.value) {
            WTvCommonPopup(
                subTitle = stringResource(R.string.product_buy_guide),
                onDismiss = { showDialog.value = false },
                onClickfirstButton = { showDialog.value = false },
            )
        }
    }
}
