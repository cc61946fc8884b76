/*
 * Screen saver settings state: timer items, option items and the chosen timeout in milliseconds.
 * All default to empty lists and 0.
 */
package co.valmetro.tv.evlera.ui.setting.ui

import co.valmetro.tv.evlera.ui.setting.data.SettingItem

data class WTvSettingScreenSaverUiState(
    val screenSaverList: List<SettingItem.TimerItem> = emptyList(),
    val screenSaverTimerList: List<SettingItem.OptionItem> = emptyList(),
    val screenSaverTimerInMillis: Long = 0,
)
