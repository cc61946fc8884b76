/*
 * Supplies a state reducer that puts the given screens into the settings menu list.
 */
package co.valmetro.tv.evlera.ui.setting

import co.valmetro.tv.evlera.ui.setting.navigation.WTvSettingMenuScreens
import co.valmetro.tv.evlera.ui.setting.ui.WTvSettingViewState

internal class SettingMenuStateUpdate(
    private val model: WTvSettingViewModel,
    private val menuScreens: List<WTvSettingMenuScreens>,
) : (WTvSettingViewState) -> WTvSettingViewState {
    /**
     * The copy starts from model.currentState, not from the state argument, so every other field
     * is taken from the model's current state.
     */
    override fun invoke(state: WTvSettingViewState): WTvSettingViewState =
        model.currentState.copy(
            settingMenuList = menuScreens,
        )
}
