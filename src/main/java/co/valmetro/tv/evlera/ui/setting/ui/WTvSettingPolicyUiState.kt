/*
 * Immutable state: policy entries plus a detail URI, empty by default.
 */
package co.valmetro.tv.evlera.ui.setting.ui

import co.valmetro.tv.evlera.ui.setting.data.SettingItem

data class WTvSettingPolicyUiState(
    val policyList: List<SettingItem.SubMenuEntry> = emptyList(),
    val policyDetailUri: String = "",
)
