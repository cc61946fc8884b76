/*
 * Service notice settings state: a loading flag, an optional error and the notice items. They
 * default to false, null and empty.
 */
package co.valmetro.tv.evlera.ui.setting.ui

import co.valmetro.tv.evlera.ui.setting.data.SettingItem

data class WTvSettingServiceNoticeUiState(
    val loading: Boolean = false,
    val error: Throwable? = null,
    val serviceNoticeList: List<SettingItem.ServiceNoticeItem> = emptyList(),
)
