/*
 * Settings view-model events; each data class carries the single value its handler needs, such as
 * a language, ID or policy type.
 */
package co.valmetro.tv.evlera.ui.setting

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.tv.evlera.ui.setting.data.WTvPolicyType
import co.valmetro.evlera.base.android.ServiceLanguage

sealed class SettingEvent : ViewModelContract {
    data class Language(val serviceLanguage: ServiceLanguage) : SettingEvent()
    object Reset : SettingEvent()
    object Back : SettingEvent()
    data class NoticeSelected(val noticeId: Long) : SettingEvent()
    data class ArtistNoticeSelected(val communityId: Long) : SettingEvent()
    data class PolicySelected(val type: WTvPolicyType) : SettingEvent()
    /**
     * The duration is given in milliseconds.
     */
    data class ScreenSaverTimer(val timeInMillis: Long) : SettingEvent()
    /**
     * Carries the settings screen's name as a plain string.
     */
    data class SettingMenuChanged(val screenName: String) : SettingEvent()
}
