/*
 * Shows a TV screen whose content depends on the view model's state: a loading view, an error
 * view, or three horizontal rows of paged posts. The public composable collects the state and both
 * paging flows, then hands them to a private overload that has no view model, which is what the
 * previews call with fixed data. In the success view, each card stores its FocusRequester in a map
 * keyed by (row, index) and records its own key whenever it gains focus. After the first list's
 * refresh finishes, focus is requested again on the saved key.
 */
package co.valmetro.tv.evlera.ui.sample

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.ui.exception.WTvUiException
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.theme.EvleraColors

import kotlinx.coroutines.flow.flowOf

/**
 * 샘플 화면 컴포넌트입니다.
 *
 * @param model 샘플 화면의 [WTvSampleViewModel]
 */
@Composable
fun WTvSampleScreen(
    model: WTvSampleViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so the state stops updating while the screen is below the
    // started state.
    val uiState by model.state.collectAsStateWithLifecycle()
    // Both paging flows are collected whatever the state is, so the lists already exist when the
    // state switches to Success.
    val myPostsPagingItems: LazyPagingItems<Post> = model.pagingFlow.collectAsLazyPagingItems()
    val privatePostsPagingItems: LazyPagingItems<Post> = model.pagingFlow2.collectAsLazyPagingItems()

    // Passes the collected values to the overload that takes plain data and has no view model.
    WTvSampleScreen(
        uiState = uiState,
        myPostsPagingItems = myPostsPagingItems,
        privatePostsPagingItems = privatePostsPagingItems
    )
}

@Composable
private fun WTvSampleScreen(
    uiState: SampleUiState,
    myPostsPagingItems: LazyPagingItems<Post>,
    privatePostsPagingItems: LazyPagingItems<Post>
) {
    // Each state type maps to exactly one view. Any other value renders nothing.
    when (uiState) {
        is SampleUiState.Loading -> {
            WTvLoadingView(
                modifier = Modifier.fillMaxWidth()
            )
        }

        is SampleUiState.Error -> {
            // Renders the throwable carried by the Error state.
            WTvUiException(
                e = uiState.throwable,
                onRetry = { }
            )
        }

        is SampleUiState.Success -> {
            // Only this branch uses the paging items.
            SampleScreen(
                uiState = uiState,
                myPostsPagingItems = myPostsPagingItems,
                privatePostsPagingItems = privatePostsPagingItems
            )
        }

        else -> {
            // do nothing
        }
    }
}

/**
 * 샘플 메인 화면입니다.
 *
 * @param uiState 샘플 화면의 [SampleUiState]
 * @param myPostsPagingItems 일반 게시글 페이징 아이템
 * @param privatePostsPagingItems 비공개 게시글 페이징 아이템
 */
@Composable
private fun SampleScreen(
    uiState: SampleUiState.Success,
    myPostsPagingItems: LazyPagingItems<Post>,
    privatePostsPagingItems: LazyPagingItems<Post>
) {
    // The key is (row, index), so (2, 5) is the sixth card of the third row. The map is only
    // remembered, not saved, so it is filled again as cards compose.
    val focusRequesterMap: MutableFocusRequesterMap = remember { mutableMapOf() }
    // A Pair of Ints can be saved, so the last focused key survives recreation. (0, 0) is the
    // first card of the first row.
    var lastFocusedItem by rememberSaveable { mutableStateOf<LastFocusedItem>(Pair(0, 0)) }

    // The pivot fraction 0.05 keeps the focused row about 5% of the column's height from its top
    // while scrolling.
    TvLazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .aspectRatio(16f / 9f)
            .background(EvleraColors.screenBackground),
        pivotOffsets = PivotOffsets(parentFraction = 0.05f)
    ) {
        item {
            // First row, stored under row key 0.
            TvLazyRow {
                // Reading a LazyPagingItems index can trigger loading further pages. A null
                // placeholder renders nothing at that index.
                items(count = myPostsPagingItems.itemCount) { itemIndex ->
                    myPostsPagingItems[itemIndex]?.let { item ->
                        PrivatePostItem(
                            itemIndex = itemIndex,
                            requestFocus = { requester -> focusRequesterMap[Pair(0, itemIndex)] = requester },
                            saveLastFocusedItem = { index -> lastFocusedItem = Pair(0, index) },
                            item = item
                        )
                    }
                }
            }
        }
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        item {
            // Second row, built from the same source as the first row but stored under row key 1,
            // so its cards keep separate focus entries.
            TvLazyRow {
                items(count = myPostsPagingItems.itemCount) { itemIndex ->
                    myPostsPagingItems[itemIndex]?.let { item ->
                        PrivatePostItem(
                            itemIndex = itemIndex,
                            requestFocus = { requester -> focusRequesterMap[Pair(1, itemIndex)] = requester },
                            saveLastFocusedItem = { index -> lastFocusedItem = Pair(1, index) },
                            item = item
                        )
                    }
                }
            }
        }
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        item {
            TvLazyRow {
                // Third row, built from the private posts under row key 2. Its count and indexes
                // come from that list alone.
                items(count = privatePostsPagingItems.itemCount) { itemIndex ->
                    privatePostsPagingItems[itemIndex]?.let { item ->
                        PrivatePostItem(
                            itemIndex = itemIndex,
                            requestFocus = { requester -> focusRequesterMap[Pair(2, itemIndex)] = requester },
                            saveLastFocusedItem = { index -> lastFocusedItem = Pair(2, index) },
                            item = item
                        )
                    }
                }
            }
        }
        item {
            // Shows the Success state's string form below the rows.
            Text(text = uiState.toString())
        }
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

    // 새로고침이 끝나면 마지막에 포커스 된 아이템으로 포커스를 되돌립니다.
    LaunchedEffect(myPostsPagingItems.loadState.refresh, block = {
        if (myPostsPagingItems.loadState.refresh is LoadState.NotLoading) {
            // requestFocus throws if the requester is not attached to a focused node, for example
            // when the card is not composed. runCatching drops that failure. The effect restarts
            // each time the first list's refresh state changes and only acts once that state is
            // NotLoading.
            runCatching {
                // A key with no stored requester gives null, so no focus request is made.
                focusRequesterMap[lastFocusedItem]?.requestFocus()
            }
        }
    })
}

/**
 * 비공개 게시글 아이템 컴포넌트입니다.
 *
 * @param itemIndex 비공개 게시글 아이템의 인덱스
 * @param requestFocus 비공개 게시글 아이템의 포커스 요청자를 전달받는 함수
 * @param saveLastFocusedItem 포커스 시 마지막으로 포커스된 아이템을 저장하는 함수
 * @param item 비공개 게시글
 */
@Composable
private fun PrivatePostItem(
    itemIndex: Int,
    requestFocus: (FocusRequester) -> Unit,
    saveLastFocusedItem: (Int) -> Unit,
    item: Post,
) {
    // The color is per card and remembered, so it survives recomposition but is reset if the card
    // leaves composition.
    var color by remember { mutableStateOf(EvleraColors.itemBackground) }
    // The requester instance is remembered, but the callback runs on every recomposition and
    // stores that same instance under the card's key again.
    val focusRequester = remember { FocusRequester() }.also(requestFocus)

    // focusRequester and onFocusChanged come before focusable, so they apply to this box's focus
    // target. The background reads the color that the focus change last set.
    Box(
        modifier = Modifier
            .width(100.dp)
            .height(100.dp)
            .focusRequester(focusRequester)
            .onFocusChanged {
                // Gaining focus records the index and sets the highlight. Losing focus only resets
                // the color, so the saved key stays on the last focused card.
                color = if (it.isFocused) {
                    saveLastFocusedItem.invoke(itemIndex)
                    EvleraColors.focusedItemBackground
                } else {
                    EvleraColors.itemBackground
                }
            }
            .background(color)
            .focusable()
    ) {
        // The post body fills the card's width.
        Text(
            text = item.body,
            modifier = Modifier.fillMaxWidth(),
            color = EvleraColors.itemText
        )
    }
}

/**
 * 에러 상태일 때의 프리뷰 입니다.
 */
@Preview
@Composable
private fun WTvSampleScreenErrorPreview(
) {
    // Each preview feeds the private overload one default Post per list through a single static
    // PagingData.
    val uiState = SampleUiState.Error(Throwable("Error"))
    val myPostsPagingItems: LazyPagingItems<Post> = flowOf(PagingData.from(listOf(Post()))).collectAsLazyPagingItems()
    val privatePostsPagingItems: LazyPagingItems<Post> = flowOf(PagingData.from(listOf(Post()))).collectAsLazyPagingItems()

    WTvSampleScreen(
        uiState = uiState,
        myPostsPagingItems = myPostsPagingItems,
        privatePostsPagingItems = privatePostsPagingItems
    )
}

/**
 * 로딩 상태일 때의 프리뷰 입니다.
 */
@Preview
@Composable
private fun WTvSampleScreenLoadingPreview(
) {
    // Only the loading view is drawn here, so the preview lists are never shown.
    val uiState = SampleUiState.Loading
    val myPostsPagingItems: LazyPagingItems<Post> = flowOf(PagingData.from(listOf(Post()))).collectAsLazyPagingItems()
    val privatePostsPagingItems: LazyPagingItems<Post> = flowOf(PagingData.from(listOf(Post()))).collectAsLazyPagingItems()

    WTvSampleScreen(
            uiState = uiState,
            myPostsPagingItems = myPostsPagingItems,
            privatePostsPagingItems = privatePostsPagingItems
        )
}

/**
 * 성공 상태일 때의 프리뷰 입니다.
 */
@Preview
@Composable
private fun WTvSampleScreenSuccessPreview(
) {
    // The success preview shows the three rows and this state's string form.
    val uiState = SampleUiState.Success("Home")
    val myPostsPagingItems: LazyPagingItems<Post> = flowOf(PagingData.from(listOf(Post()))).collectAsLazyPagingItems()
    val privatePostsPagingItems: LazyPagingItems<Post> = flowOf(PagingData.from(listOf(Post()))).collectAsLazyPagingItems()

    WTvSampleScreen(
        uiState = uiState,
        myPostsPagingItems = myPostsPagingItems,
        privatePostsPagingItems = privatePostsPagingItems
    )
}

/**
 * 마지막에 포커스 된 아이템을 저장하는 타입입니다.
 */
private typealias LastFocusedItem = Pair<Int, Int>

/**
 * 포커스 요청자 맵을 저장하는 타입입니다.
 */
private typealias MutableFocusRequesterMap = MutableMap<LastFocusedItem, FocusRequester>
