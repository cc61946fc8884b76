/*
 * Builds the TV home screen from the home view model's state: a loading view, or a crossfading
 * background for the focused item under a dim layer, a list of content rows in the bottom half and
 * a vertical page indicator, all inside a navigation drawer. Focused rows report their position
 * and media, which set the background and the remembered focus position. On re-entry, that
 * position is looked up in a map of FocusRequesters filled by the rows to restore focus. Clicks
 * navigate through the root controller. Errors and back presses are passed to the activity-scoped
 * shared view model.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.activity.ComponentActivity
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.compose.WTvDimDefaultView
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.compose.indicator.WTvVerticalPagerIndicator
import co.valmetro.tv.evlera.navigation.navigateToPlayback
import co.valmetro.tv.evlera.navigation.navigateToProductEnd
import co.valmetro.tv.evlera.ui.home.ui.WTvHomeNavigationDrawer
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getVideoThumbnailUrl
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.launch

@Composable
internal fun WTvHomeScreen(
    rootNavController: NavHostController,
    model: WTvHomeViewModel = hiltViewModel(),
    sharedViewModel: WTvSharedViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    isFocused: Boolean
) {
    val uiState by model.state.collectAsStateWithLifecycle()
    val pagingItems = uiState.purchasedMediaList.collectAsLazyPagingItems()
    val listState = rememberTvLazyListState()
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // Saveable so that, when the screen is composed again, it can tell a return visit from the
    // first entry.
    var isFirstLoad by rememberSaveable { mutableStateOf(true) }
    // Filled by the list rows and held only in memory, unlike lastFocusedItem, so after recreation
    // a saved position may find no requester here.
    val lastFocusedItemMap = remember { mutableMapOf<Pair<Int, Int>, FocusRequester>() }
    var lastFocusedItem by rememberSaveable { mutableStateOf(0 to 0) }
    // Starts as an empty image and is replaced once the first recent media item is known or a row
    // gains focus.
    var thumbnail by remember { mutableStateOf<HomeMediaContent>(HomeMediaContent.ImageContent()) }
    // Holds the index the drawer reports as focused.
    var index = remember { mutableIntStateOf(0) }
    var itemClicked by rememberSaveable {
        mutableStateOf(
            false
        )
    }
    // Attached to the list, so closing the drawer moves focus back to the rows.
    val requester = remember { FocusRequester() }

    // A PurchasedProduct with a null product does nothing, and any other item type is ignored.
    fun onItemClick(item: Any) {
        itemClicked = true
        when (item) {
            is Post -> rootNavController.navigateToPlayback(item)
            is Product -> rootNavController.navigateToProductEnd(item)
            is PurchasedProduct -> item.product?.let { rootNavController.navigateToProductEnd(it) }
        }
    }

    // Runs again whenever initialUiLoaded changes. It shows the first recent item's video
    // thumbnail, and an empty list keeps the current background.
    LaunchedEffect(uiState.initialUiLoaded) {
        if (uiState.recentMediaList.isNotEmpty()) {
            thumbnail = HomeMediaContent.ImageContent(uiState.recentMediaList[0].getVideoThumbnailUrl())
        }
    }
    // Scrolls the list only while the drawer is open, so the rows follow the drawer's focus; e.g.
    // drawer index 3 scrolls the list to item 3.
    LaunchedEffect(index.value) {
        if (drawerState.isOpen) {
            scope.launch { listState.scrollToItem(index.value) }
        }
    }
    // Keyed on Unit, so it runs once each time the screen enters composition. On the first entry
    // it only clears the flag. Later it focuses the item at the saved position.
    LaunchedEffect(Unit) {
        if (isFirstLoad.not()) {
            try {
                // requestFocus throws if the requester is not yet attached to a node.
                lastFocusedItemMap[lastFocusedItem]?.requestFocus()
            } catch (ignore: Throwable) {
                // Restoring the previous focus is best effort
            }
        } else {
            isFirstLoad = false
        }
    }

    // drawer.open() suspends, so it is launched in the screen's scope.
    var onOpenNavigationDrawer: () -> Unit = { scope.launch { drawerState.open() } }
    var onNavigationDrawerClosed = {
        requester.requestFocus()
    }
    // Always reports back as handled and always sends Next, even when it is only closing the
    // drawer. Next comes after close() returns (the drawer fully shut): its tab focus reselects
    // Home, which recreates this screen and its scope, and a drawer still open is restored open.
    var onBack = {
        scope.launch {
            if (drawerState.isOpen) drawerState.close()
            sharedViewModel.uiAction(WTvUiAction.Next)
        }
        true
    }
    var getWatchedProgress = { item: Post -> model.getWatchedProgress(item) }

    // Nothing else is drawn while an error is set; the popup request is sent once for each time
    // this branch is composed.
    if (uiState.error != null) {
        LaunchedEffect(Unit) {
            sharedViewModel.uiAction(WTvUiAction.ShowExceptionPopup(uiState.error))
        }
    } else {
        WTvHomeNavigationDrawer(
            homeViewState = uiState,
            drawerState = drawerState,
            // Home is reached only from MAIN, which the nav graph opens only when logged in.
            isLoggedIn = true,
            initialFocusedIndex = listState.firstVisibleItemIndex,
            focusedIndex = { index.value = it },
            onNavigationDrawerClosed = onNavigationDrawerClosed,
            canHandleBack = onBack,
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                if (uiState.loading) {
                    WTvLoadingView(modifier = Modifier.fillMaxSize())
                } else {
                    // Each new thumbnail fades in over 500 ms on black.
                    Crossfade(
                        targetState = thumbnail,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(EvleraColors.black),
                        animationSpec = tween(durationMillis = 500),
                        label = "WTvHomeScreen Background Image"
                    ) { content ->
                        homeMediaItemContent(content)
                    }
                    // Lies between the background and the list, so the rows stay readable.
                    WTvDimDefaultView(modifier = Modifier.fillMaxSize())

                    // Number of pages, updated by the list content and shown by the indicator
                    var pageCount by remember { mutableIntStateOf(0) }
                    // Fills the bottom half. Pivot offsets of zero keep the focused row at the top
                    // edge of the list.
                    TvLazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.5f)
                            .align(Alignment.BottomCenter)
                            .focusRequester(requester),
                        state = listState,
                        contentPadding = PaddingValues(bottom = 100.dp),
                        pivotOffsets = PivotOffsets(0f, 0f)
                    ) {
                        // homeContents both adds the rows and returns the page count, which is
                        // stored in state so the indicator recomposes with it.
                        pageCount = homeContents(
                            state = uiState,
                            pagingItems = pagingItems,
                            isFocused = isFocused,
                            lastFocusedItemMap = lastFocusedItemMap,
                            onItemFocused = { position, content ->
                                lastFocusedItem = position
                                thumbnail = content
                            },
                            onItemClick = ::onItemClick,
                            onOpenNavigationDrawer = onOpenNavigationDrawer,
                            getWatchedProgress = getWatchedProgress,
                        )
                    }
                    // Uses the first visible item index as the current page, so each list item
                    // counts as one page.
                    WTvVerticalPagerIndicator(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 20.dp),
                        currentPage = listState.firstVisibleItemIndex,
                        pageCount = pageCount
                    )
                }
            }
        }
    }
}
