package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn

import co.valmetro.tv.evlera.community.WTvArtistBackground
import co.valmetro.tv.evlera.compose.WTvDimDefaultView
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.tv.evlera.data.model.CommunityMediaPostsType
import co.valmetro.tv.evlera.data.model.CommunityMediaProducts
import co.valmetro.tv.evlera.extension.handleDPadKeyReleaseEvents
import co.valmetro.tv.evlera.popup.WTvCommonPopup
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityTopMenu
import co.valmetro.tv.evlera.ui.community.components.WTvPreviewPost
import co.valmetro.tv.evlera.ui.exception.WTvUiException
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import co.valmetro.evlera.base.model.community.extension.MediaCategory
import co.valmetro.evlera.base.model.community.live.CommunityLiveModel
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import androidx.compose.foundation.background
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.toPx
import co.valmetro.evlera.common.ui.theme.EvleraColors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import co.valmetro.tv.evlera.R

/**
 * Shows a loaded community: the list of community rows below the top menu, and a popup when the community is empty.
 *
 * @param onAction A callback to handle user actions within the community screen, with parameters for the action type and whether to debounce it.
 * @param state The loaded state of the community.
 * @param communityId The id of the shown community; the list is keyed on it.
 * @param isDim When this or [isSelected] is true, the list slides down by the screen height.
 * @param isSelected When this or [isDim] is true, the list slides down by the screen height.
 * @param getItemHistory Returns the watched progress of a post.
 * @param onNavigationBack Leaves the community (BACK, and the empty community's popup).
 */
@Composable
private fun CommunityScreen(
    onAction: (CommunityAction, Boolean) -> Unit,
    state: CommunityMainState.Success,
    communityId: Long,
    isDim: Boolean,
    isSelected: Boolean,
    getItemHistory: (Post) -> Float = { 0f },
    onNavigationBack: () -> Unit,
) {
    // Used only to launch the Retry action from focusTopMenuIfZeroIndex.
    val scope: CoroutineScope = rememberCoroutineScope()
    val localFocusManager = LocalFocusManager.current
    // Keyed by the same pairs as lastFocusedItem, so a saved position can be turned back into a
    // requester when focus is restored.
    val focusRequestersMap = remember { mutableMapOf<Pair<Int, Int>, FocusRequester>() }
    // Index of the first row: the live row is row 0, the media rows start at 1
    val firstIndex = if (state.livePosts.isEmpty()) 1 else 0
    // Track last focused item; the first row's first item is focused at the start
    var lastFocusedItem by rememberSaveable { mutableStateOf(firstIndex to 0) }
    // Starts at firstIndex, which is 1 instead of 0 when there are no live posts. It is saveable,
    // so it survives recreation along with lastFocusedItem and offsetTop.
    var currentColumnIndex by rememberSaveable { mutableIntStateOf(firstIndex) }
    var offsetTop by rememberSaveable { mutableStateOf(false) }
    var listHasFocus by remember { mutableStateOf(false) }
    val topMenuFocusRequester = remember { FocusRequester() }
    // Returns true only when the row is the first row, and in that case also sends Retry without
    // debounce.
    val focusTopMenuIfZeroIndex = { rowIndex: Int ->
        (rowIndex == firstIndex).also {
            if (it) {
                scope.launch {
                    FocusTopMenuIfZeroIndexCoroutine(onAction).run()
                }
            }
        }
    }

    // BACK that the focused element does not take leaves the community.
    BoxWithConstraints(
        Modifier.fillMaxSize().handleDPadKeyReleaseEvents(onBack = {
            onNavigationBack()
            true
        }),
    ) {
        // IntOffset takes whole pixels, so the height is converted and truncated once per
        // constraint pass.
        val maxHeightPx = (maxHeight).toPx.toInt()
        WTvPreviewPost()

        WTvDimDefaultView(
            modifier = Modifier.fillMaxSize(),
        )
        // Slides the list fully below the screen while selected or dim. When that animation ends
        // in the hidden position, focus is cleared if it is still on the rows, which are off
        // screen (the top menu's focused community keeps it); back in view with nothing focused
        // (a community switched to from the top menu), the first row takes the focus.
        val topMenuOffsetY by animateIntAsState(
            targetValue = if (!isSelected && !isDim) 0 else maxHeightPx,
            animationSpec = tween(),
            label = "",
            finishedListener = {
                if (isSelected || isDim) {
                    if (listHasFocus) localFocusManager.clearFocus()
                } else if (!listHasFocus) {
                    runCatching { focusRequestersMap[firstIndex to 0]?.requestFocus() }
                }
            },
        )
        // Composed before the list. Its requester is registered under (0, 0) by the isEmpty effect
        // below.
        if (state.empty) {
            WTVCommunityEmptyBox(
                rootFocusRequester = topMenuFocusRequester,
                onNavigationBack = onNavigationBack,
            )
        }
        // Changing the community discards the list's scroll and item state instead of reusing it
        // for the new community.
        key(communityId) {
            TvLazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .onFocusChanged { listHasFocus = it.hasFocus }
                    .conditional(currentColumnIndex > 1, { this })
                    .offset { IntOffset(0, topMenuOffsetY) }
                    .align(Alignment.BottomCenter),
                contentPadding = PaddingValues(bottom = 60.dp),
                verticalArrangement = Arrangement.spacedBy(45.5.dp),
                pivotOffsets = PivotOffsets(parentFraction = 0f, childFraction = 0f),
            ) {
                communityScreenItems(
                    state = state,
                    communityId = communityId,
                    currentColumnIndex = currentColumnIndex,
                    onColumnIndexChange = { currentColumnIndex = it },
                    focusTopMenuIfZeroIndex = focusTopMenuIfZeroIndex,
                    onAction = onAction,
                    onItemFocused = { lastFocusedItem = it },
                    focusRequestersMap = focusRequestersMap,
                    offsetTop = offsetTop,
                    onOffsetTopChange = { offsetTop = it },
                    getItemHistory = getItemHistory,
                )
            }
        }
        // Composed after the list, so it draws on top of it. The index is passed as a lambda so
        // the menu reads it itself.
        WTvCommunityTopMenu(
            focusBottomList = { runCatching { focusRequestersMap[lastFocusedItem]?.requestFocus() } },
            uiAction = onAction,
        )
    }

    // Declared before the restore effect, so on first composition the (0, 0) mapping is in place
    // when the restore runs.
    LaunchedEffect(key1 = state.empty) {
        if (state.empty) {
            lastFocusedItem = 0 to 0
            focusRequestersMap[0 to 0] = topMenuFocusRequester
        }
    }

    // Runs each time this screen enters composition. It restores focus and then asks for a
    // refresh.
    LaunchedEffect(Unit) {
        // Request focus for the last focused item
        if (lastFocusedItem.second != -1) {
            // requestFocus throws when the requester is not attached to any node yet, so a stale
            // entry is ignored rather than crashing.
            runCatching {
                focusRequestersMap[lastFocusedItem]?.requestFocus()
            }
        }
        onAction(CommunityAction.Refresh, false)
    }
}

@Composable
private fun BoxScope.WTVCommunityEmptyBox(rootFocusRequester: FocusRequester, onNavigationBack: () -> Unit) {
    Box(Modifier.fillMaxSize().focusRequester(rootFocusRequester)) {
        val title = stringResource(
            id = R.string.community_desc_empty_posts,
        )
        WTvCommonPopup(
            subTitle = title,
            onDismiss = {
                onNavigationBack()
            },
            onClickfirstButton = {
                onNavigationBack()
            },
        )
    }
}

/**
 * Entry point of the community screen, backed by [WTvCommunityViewModel].
 *
 * @param navController Used for navigation between different screens in the app.
 * @param vm The ViewModel providing the state and actions for the community screen.
 */
@Composable
fun WTvCommunityScreen(
    navController: NavController,
    vm: WTvCommunityViewModel = hiltViewModel(),
) {
    val uiState by vm.state.collectAsStateWithLifecycle()

    WTvCommunityScreen(
        onAction = { action, isDebounce ->
            if (isDebounce) {
                // Debounced actions use a 500 ms window; all other actions go straight to the view
                // model.
                vm.uiActionWithDelay.invoke(action, 500L)
            } else {
                vm.uiAction.invoke(action)
            }
        },
        state = uiState,
        vm = vm,
        onNavigationBack = {
            navController.popBackStack()
        },
    )

    LaunchedEffect(Unit) {
        vm.actions.collectLatest { action ->
            when (action) {
                else -> handleCommunityAction(navController, action)
            }
        }
    }
}

@Composable
private fun WTvCommunityScreen(
    onAction: (CommunityAction, Boolean) -> Unit,
    state: CommunityMainState,
    vm: WTvCommunityViewModel,
    onNavigationBack: () -> Unit,
) {
    val community by vm.communityState.collectAsStateWithLifecycle()
    val isLoading by vm.communityLoadingFlow.collectAsStateWithLifecycle()
    val getWatchedProgress: (Post) -> Float = { post -> vm.getWatchProgress(post) }

    // Taken after the focused element's own BACK (the top menu's, the empty community's popup).
    Box(
        Modifier.fillMaxSize().handleDPadKeyReleaseEvents(onBack = {
            onNavigationBack()
            true
        }),
    ) {
        // Falls back to Community.empty while no community is loaded, so the background is always
        // drawn.
        WTvArtistBackground(
            Modifier.fillMaxSize().background(EvleraColors.background),
            community ?: Community(),
            EvleraColors.dimBackground,
        )
        when (state) {
            is CommunityMainState.Loading -> {
                WTvLoadingView(Modifier.fillMaxSize())
            }

            is CommunityMainState.Error -> {
                WTvUiException(
                    state.throwable,
                    onClose = {
                        onNavigationBack()
                    },
                    onCommunitySelected = {
                        onAction(CommunityAction.ReloadCommunity(it), false)
                    },
                )
            }

            is CommunityMainState.Success -> {
                // This returns from the whole Box content, so with no community loaded the
                // isLoading overlay below is not drawn either.
                val communityId = community?.communityId ?: return@Box
                val isDim by vm.overlayVisibleFlow.collectAsStateWithLifecycle()
                val isSelected by vm.refreshingFlow.collectAsStateWithLifecycle()
                CommunityScreen(
                    onAction = onAction,
                    state = state,
                    communityId = communityId,
                    isDim = isDim,
                    isSelected = isSelected,
                    getItemHistory = getWatchedProgress,
                    onNavigationBack = onNavigationBack,
                )
            }

            else -> {}
        }
        // Drawn last so it covers whichever state is shown.
        if (isLoading) {
            WTvLoadingView(
                Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Matches a 1280x720 dp TV screen, the space maxHeight is measured from.
 */
@Preview(device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420")
@Composable
private fun WTvCommunityScreenPreview() {
    CommunityScreen(
        communityId = 1L,
        isDim = false,
        onAction = { _, _ -> },
        isSelected = false,
        onNavigationBack = {},
        state = CommunityMainState.Success(
            communityLiveModel = CommunityLiveModel(),
            communityMediaPostsList = listOf(
                CommunityMediaPosts(
                    type = CommunityMediaPostsType.RECENT_MEDIA,
                    posts = listOf(
                        Post(),
                        Post(),
                    ),
                    hasMoreContent = true,
                ),
            ),
            communityRecomMediaPosts = CommunityMediaProducts(
                products = listOf(Product()),
                hasMoreContent = true,
            ),
            communityAdminCategoryPosts = listOf(MediaCategorySlot(MediaCategory())),
        ),
    )
}
