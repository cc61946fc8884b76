package co.valmetro.tv.evlera.ui.setting.ui

import settings.SettingItem

/**
 * The two loading flags are separate, so the community list and the notice list can load
 * independently.
 */
data class WTvSettingArtistNoticeUiState(
    val loading: Boolean = false,
    val error: Throwable? = null,
    val noticeListLoading: Boolean = false,
    val joinedCommunityList: List<SettingItem.JoinedCommunityEntry> = emptyList(),
    val artistNoticeList: List<SettingItem.ArtistNoticeEntry> = emptyList(),
)
