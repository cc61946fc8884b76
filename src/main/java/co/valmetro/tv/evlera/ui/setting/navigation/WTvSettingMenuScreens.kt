/*
 * Defines the setting menu entries; each holds a string resource id for its label and uses its
 * constant name as its navigation route.
 */
package co.valmetro.tv.evlera.ui.setting.navigation

import co.valmetro.tv.evlera.ui.setting.R

enum class WTvSettingMenuScreens(val screenNameId: Int = -1) {
    LANGUAGE(R.string.setting_menu_language),
    SCREEN_SAVER(R.string.setting_menu_screen_saver),
    ARTIST_NOTICE(R.string.setting_menu_artist_notice),
    SERVICE_NOTICE(R.string.setting_menu_service_notice),
    POLICY(R.string.setting_menu_policy),
    APP_INFO(R.string.setting_menu_app_info),
    LOGOUT(R.string.setting_menu_logout),
    ;

    /**
     * Renaming a constant also changes its route string.
     */
    fun route() = this.name
}
