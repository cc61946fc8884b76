/*
 * Shows a two-pane screen: joined communities on the left and, on the right, notices for the
 * community that last had focus. All data comes from the view model's artistNoticeState, collected
 * in a lifecycle-aware way. Focusing a community stores its id locally and sends
 * ArtistNoticeSelected, so the right pane changes only when the view model emits new state.
 * Selecting a community moves focus right into the notice pane, which callers can also target
 * through noticeListFocusRequester. Selecting a notice sends NoticeSelected and then calls
 * onArtistNoticeSelect, in that order.
 */
package co.valmetro.tv.evlera.ui.setting.ui.subscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.setting.R
import co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel
import co.valmetro.tv.evlera.ui.setting.SettingEvent
import co.valmetro.tv.evlera.ui.setting.ui.common.WTvSettingSubMenuTextWithImage
import co.valmetro.tv.evlera.ui.setting.ui.common.WTvSettingSubMenuTextWithDate
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.common.ui.compose.progress.WProgress
import co.valmetro.evlera.common.ui.theme.EvleraColors

import co.valmetro.tv.evlera.ui.setting.data.SettingItem

/**
 * noticeListFocusRequester is attached to the right-hand notice Box, so a caller can request focus
 * on the notice pane directly.
 */
@Composable
internal fun WTvSettingArtistNoticeScreen(
    viewModel: WTvSettingViewModel,
    noticeListFocusRequester: FocusRequester,
    onArtistNoticeSelect: () -> Unit
) {
    // Set from hasFocus on the outer Box, so it is true whenever focus is anywhere inside this
    // screen, the community column included.
    val noticeListFocused = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val artistNoticeState = viewModel.artistNoticeState.collectAsStateWithLifecycle()
    val joinedCommunityItems = artistNoticeState.value.joinedCommunityList
    val artistNotices = artistNoticeState.value.artistNoticeList
    // Held only in this composition and changed only by onItemFocus. A row highlights only after
    // its community has been focused at least once.
    val selectedArtistId = remember { mutableLongStateOf(0L) }

    // The cast assumes a JoinedCommunityItem and throws ClassCastException for any other
    // SettingItem. One event is sent for each focus change, so scrolling past several communities
    // sends one event per row.
    val onItemFocus = { item: SettingItem ->
        val community = item as SettingItem.JoinedCommunityItem
        selectedArtistId.longValue = community.communityId
        viewModel.uiAction(SettingEvent.ArtistNoticeSelected(community.communityId))
    }
    // The selected item is ignored. Moving focus right from the community column lands in the
    // notice pane beside it.
    val onItemSelect: (SettingItem) -> Unit = {
        focusManager.moveFocus(FocusDirection.Right)
    }
    val onNoticeItemFocus = { item: SettingItem ->
    }
    // Any item that is not an ArtistNoticeItem is reported with id -1. The event is sent before
    // the callback runs, so the view model has it before the caller acts.
    val onNoticeItemSelect = { item: SettingItem ->
        viewModel.uiAction(
            SettingEvent.NoticeSelected(
                if (item is SettingItem.ArtistNoticeItem) item.noticeId else -1
            )
        )
        onArtistNoticeSelect()
    }

    // Focus changes in any descendant reach this modifier, which keeps noticeListFocused current
    // for the row highlight below.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onFocusChanged { noticeListFocused.value = it.hasFocus },
        contentAlignment = Alignment.Center
    ) {
        // The overall loading flag replaces both panes with one spinner. By contrast,
        // noticeListLoading further down affects only the right pane.
        if (artistNoticeState.value.loading) {
            WProgress.TvCircularProgress(
                state = WProgress.rememberProgressState(
                    isVisible = true, animate = true
                )
            )
        } else {
            Row(
                modifier = Modifier.fillMaxSize()
            ) {
                FocusGroup {
                    // Fixed width with 100dp top padding, the same top offset as the notice list,
                    // so the two columns line up.
                    TvLazyColumn(
                        modifier = Modifier
                            .width(265.dp)
                            .padding(top = 100.dp)
                    ) {
                        // One lazy item per community, keyed by communityId. Lazy lists need
                        // unique keys, so duplicate community ids would fail at runtime.
                        joinedCommunityItems.forEach { community ->
                            item(key = community.communityId) {
                                // This second key ties the row's remembered state to the community
                                // id as well as to its lazy item.
                                key(community.communityId) {
                                    // A row is highlighted only when it is the last focused artist
                                    // and noticeListFocused is true. The highlight therefore
                                    // clears when focus leaves this Box.
                                    WTvSettingSubMenuTextWithImage(
                                        modifier = Modifier.restorableFocus(),
                                        item = community,
                                        itemText = community.name,
                                        imageUrl = "",
                                        selected = community.communityId == selectedArtistId.longValue && noticeListFocused.value,
                                        onItemFocus = onItemFocus,
                                        onItemSelect = onItemSelect
                                    )
                                }
                            }
                        }
                    }
                }

                // artist notice list
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .focusRequester(noticeListFocusRequester)
                ) {
                    // While the view model marks notices as loading, only this pane shows a
                    // loader. The community column stays on screen and keeps focus.
                    if (artistNoticeState.value.noticeListLoading) {
                        WTvLoadingView(
                            modifier = Modifier
                                .fillMaxSize()
                                .align(Alignment.Center)
                        )
                    } else if (artistNotices.isNotEmpty()) {
                        // Rendered only when loading has finished and at least one notice exists.
                        FocusGroup {
                            TvLazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 100.dp),
                                verticalArrangement = Arrangement.Top
                            ) {
                                // Keyed by noticeId, so notice ids must also be unique within the
                                // list.
                                artistNotices.forEach { notice ->
                                    item(key = notice.noticeId) {
                                        key(notice.noticeId) {
                                            // notice.dateTime is passed through as text with no
                                            // formatting here. Focusing a notice calls a handler
                                            // with an empty body.
                                            WTvSettingSubMenuTextWithDate(
                                                modifier = Modifier.restorableFocus(),
                                                item = notice,
                                                itemText = notice.title,
                                                dateText = notice.dateTime,
                                                onItemFocus = onNoticeItemFocus,
                                                onItemSelect = onNoticeItemSelect
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached when loading has finished and the notice list is empty, for
                        // example for a community that has no notices.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The empty-state message is centred in the right pane and styled as
                            // secondary body text.
                            Text(
                                text = stringResource(R.string.setting_artist_notice_empty),
                                color = EvleraColors.secondaryText,
                                style = getWDSTvTypography().body
                            )
                        }
                    }
                }
            }
        }
    }
}
