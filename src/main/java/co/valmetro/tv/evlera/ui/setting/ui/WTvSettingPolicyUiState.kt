package co.valmetro.tv.evlera.ui.setting.ui

import settings.SettingItem

/**
 * Holds the policy menu entries and the URI for the policy detail view.
 */
data class WTvSettingPolicyUiState(
    val policyList: List<SettingItem.SubMenuEntry> = emptyList(),
    val policyDetailUri: String = "",
)
