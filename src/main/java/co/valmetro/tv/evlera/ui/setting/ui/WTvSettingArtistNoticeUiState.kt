/*
 * Immutable state with two loading flags, an optional error and two item lists, all defaulting to
 * idle, no error and empty.
 */
package co.valmetro.tv.evlera.ui.setting.ui

import co.valmetro.tv.evlera.ui.setting.data.SettingItem

data class WTvSettingArtistNoticeUiState(
    val loading: Boolean = false,
    val error: Throwable? = null,
    val noticeListLoading: Boolean = false,
    val joinedCommunityList: List<SettingItem.JoinedCommunityItem> = emptyList(),
    val artistNoticeList: List<SettingItem.ArtistNoticeItem> = emptyList(),
)
