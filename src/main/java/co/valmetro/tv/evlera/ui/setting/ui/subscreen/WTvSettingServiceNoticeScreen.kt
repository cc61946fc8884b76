/*
 * Shows the service notice list on a TV settings sub-screen and reports which notice the user
 * picks. It reads notice state from the view model, shows a spinner while loading and otherwise a
 * lazy column of title-and-date rows. Selecting a row first sends the notice id to the view model
 * and then calls the caller's callback.
 */
package co.valmetro.tv.evlera.ui.setting.ui.subscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.lazy.list.TvLazyColumn

import co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel
import co.valmetro.tv.evlera.ui.setting.SettingEvent
import co.valmetro.tv.evlera.ui.setting.ui.common.WTvSettingSubMenuTextWithDate
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.common.ui.compose.progress.WProgress
import co.valmetro.tv.evlera.ui.setting.data.SettingItem.ServiceNoticeItem
import co.valmetro.tv.evlera.ui.setting.data.SettingItem

@Composable
fun WTvSettingServiceNoticeScreen(
    viewModel: WTvSettingViewModel,
    noticeListFocusRequester: FocusRequester,
    onServiceNoticeSelect: () -> Unit
) {
    // Collected with lifecycle awareness, so the screen recomposes whenever serviceNoticeState
    // emits and stops collecting while the lifecycle is below started.
    val uiState by viewModel.serviceNoticeState.collectAsStateWithLifecycle()
    val serviceNoticeList = uiState.serviceNoticeList

    val onNoticeItemFocus = { _: SettingItem -> }
    // The view model gets the NoticeSelected event before onServiceNoticeSelect runs, so the
    // caller can navigate knowing the selection has already been dispatched.
    val onNoticeItemSelect = { item: SettingItem ->
        // Items that are not notices are reported with id -1
        viewModel.uiAction(SettingEvent.NoticeSelected((item as? ServiceNoticeItem)?.noticeId ?: -1L))
        onServiceNoticeSelect()
    }

    // The focus requester sits on the outer Box, not on a row, so the caller can request focus
    // here during loading as well as after the list appears.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .focusRequester(noticeListFocusRequester),
        contentAlignment = Alignment.Center
    ) {
        // While loading, only the spinner is composed, and no notice row exists to take focus.
        if (uiState.loading) {
            WProgress.TvCircularProgress(
                state = WProgress.rememberProgressState(true)
            )
        } else {
            Row(
                Modifier.fillMaxSize()
            ) {
                FocusGroup {
                    TvLazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 100.dp)
                    ) {
                        // Each noticeId becomes the lazy item key, so ids must be unique within
                        // the list; a duplicate key makes the lazy column throw.
                        serviceNoticeList.forEach { item ->
                            item(key = item.noticeId) {
                                key(item.noticeId) {
                                    WTvSettingSubMenuTextWithDate(
                                        modifier = Modifier.restorableFocus(),
                                        itemText = item.title,
                                        dateText = item.dateTime,
                                        item = item,
                                        onItemFocus = onNoticeItemFocus,
                                        onItemSelect = onNoticeItemSelect
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
