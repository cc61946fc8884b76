/*
 * Immutable state holding one list of language items, empty by default.
 */
package co.valmetro.tv.evlera.ui.setting.ui

import co.valmetro.tv.evlera.ui.setting.data.SettingItem

data class WTvSettingLanguageUiState(
    val languageList: List<SettingItem.LanguageItem> = emptyList(),
)
