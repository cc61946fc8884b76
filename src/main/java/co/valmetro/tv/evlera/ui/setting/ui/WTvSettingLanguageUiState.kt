package co.valmetro.tv.evlera.ui.setting.ui

import settings.SettingItem

/**
 * Starts with an empty language list until one is supplied.
 */
data class WTvSettingLanguageUiState(
    val languageList: List<SettingItem.LanguageEntry> = emptyList(),
)
