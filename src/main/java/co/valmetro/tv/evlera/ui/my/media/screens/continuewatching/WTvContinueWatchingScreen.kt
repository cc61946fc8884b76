/*
 * Shows the continue-watching list on a TV screen, picking a loading view, an empty view or a
 * focusable list with a scroll bar from the view model's state. Item clicks and delete clicks
 * become ContinueWatchingAction values sent through the view model's uiAction. The view model's
 * actions flow sends navigation requests back, and the screen turns them into a playback route on
 * the root NavController. Errors go to the activity-scoped shared view model as an exception
 * popup. A saveable flag records that a post was opened, so focus is pulled back into the list
 * when it is composed again after returning.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.continuewatching

import android.annotation.SuppressLint
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyColumn
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.compose.WTvEmptyView
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.compose.scrollbar.WTvLazyVerticalScrollBar
import co.valmetro.tv.evlera.navigation.navigateToPlayback
import co.valmetro.tv.evlera.ui.my.media.R
import co.valmetro.tv.evlera.ui.my.media.components.WTvContinueWatchingItemView
import co.valmetro.tv.evlera.ui.my.media.model.HistoryPostItem
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.base.model.community.media.History
import co.valmetro.evlera.base.model.community.post.Post
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.flow.collectLatest

/**
 * The shared view model is obtained from the hosting activity, so LocalContext must be a
 * ComponentActivity or the cast throws; the popup request goes to that activity-wide instance
 * rather than one tied to this destination.
 */
@Composable
fun WTvContinueWatchingScreen(
    rootNavController: NavController,
    viewModel: WTvContinueWatchingViewModel = hiltViewModel(),
    sharedViewModel: WTvSharedViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made while the
    // screen is hidden are seen on return.
    val state by viewModel.state.collectAsStateWithLifecycle()

    when (val current = state) {
        is ContinueWatchingState.Loading -> WTvLoadingView(Modifier.fillMaxSize())
        is ContinueWatchingState.Error -> {
            WTvEmptyView()
            // Keyed on Unit, the popup is requested once each time the Error branch enters
            // composition; a new Error replacing an earlier one without leaving this branch does
            // not request it again.
            LaunchedEffect(Unit) {
                sharedViewModel.uiAction(WTvUiAction.ShowExceptionPopup(current.throwable))
            }
        }
        is ContinueWatchingState.Success -> {
            // A successful load with no history shows the empty view with its own text instead of
            // an empty list.
            if (current.historyPosts.isEmpty()) {
                WTvEmptyView(text = stringResource(R.string.my_media_view_all_empty_description_end))
            } else {
                WTvContinueWatchingSuccess(
                    current,
                    viewModel.uiAction
                )
            }
        }
    }

    LaunchedEffect(Unit) {
        // collectLatest cancels handling of an action when a newer one arrives; only
        // NavigateToPostEnd is handled here, and every other action is ignored by the screen.
        viewModel.actions.collectLatest { action ->
            when (action) {
                is ContinueWatchingAction.NavigateToPostEnd -> {
                    rootNavController.navigateToPlayback(post = action.post)
                }

                else -> {}
            }
        }
    }
}


@SuppressLint("AutoboxingStateCreation")
@Composable
fun WTvContinueWatchingSuccess(
    state: ContinueWatchingState.Success,
    onAction: (ContinueWatchingAction) -> Unit
) {
    // The requester is attached to the whole Row, so a focus request goes into the row rather than
    // to one remembered item.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val tvLazyListState = rememberTvLazyListState()
    // Holds the index of the last item that gained focus and is passed to the scroll bar as its
    // index.
    val scrollIndex = remember { mutableStateOf(0) }
    // Saveable so the flag outlives the trip to playback: it is set before navigating and read
    // when this composable is composed again.
    var needRestoreFocus by rememberSaveable { mutableStateOf(false) }
    Row(
        modifier = Modifier.focusRequester(focusRequester = requester)
    ) {
        FocusGroup(modifier = Modifier.weight(1f)) {
            // Zero pivot offsets keep the focused item aligned to the top edge of the list while
            // scrolling.
            TvLazyColumn(state = tvLazyListState, pivotOffsets = PivotOffsets(0f, 0f)) {
                // A delete first moves focus up, so focus has a place to land before the action
                // removes the item it was on.
                itemsIndexed(state.historyPosts) { index, item ->
                    WTvContinueWatchingItemView(
                        modifier = Modifier.restorableFocus(),
                        historyPost = item,
                        onPostClick = {
                            needRestoreFocus = true
                            onAction(
                                ContinueWatchingAction.NavigateToPostEnd(
                                    it
                                )
                            )
                        },
                        onItemDeleteClick = {
                            focusManager.moveFocus(FocusDirection.Up)
                            onAction(
                                ContinueWatchingAction.DeletePost(
                                    historyPost = it
                                )
                            )
                        },
                        onFocusEnter = { scrollIndex.value = index }
                    )
                }
            }
        }
        // Fixed gap between the list and the scroll bar.
        Spacer(modifier = Modifier.width(26.5.dp))
        WTvLazyVerticalScrollBar(
            modifier = Modifier.padding(end = 45.dp, bottom = 45.dp),
            state = tvLazyListState,
            index = scrollIndex.value
        )
    }
    // Take focus back if a post was opened from this list.
    LaunchedEffect(Unit) {
        if (needRestoreFocus) requester.requestFocus()
        // Cleared after the check so focus is taken only on the first composition after a post
        // click, not on later entries.
        needRestoreFocus = false
    }
}

@Preview(widthDp = 812, heightDp = 375, device = "id:automotive_1024p_landscape")
@Composable
private fun WTvContinueWatchingSuccessPreview() {
    // Three items built from default History and Post values, enough to show several rows in the
    // preview.
    val items = listOf(
        HistoryPostItem(
            history = History(),
            post = Post(),
        ),
        HistoryPostItem(
            history = History(),
            post = Post(),
        ),
        HistoryPostItem(
            history = History(),
            post = Post()
        )
    )
    // The no-op handler means clicks in the preview trigger nothing.
    WTvContinueWatchingSuccess(ContinueWatchingState.Success(items), {})
}
