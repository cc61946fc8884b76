package co.valmetro.tv.evlera.ui.setting.data

import androidx.annotation.StringRes
import co.valmetro.evlera.base.android.ServiceLanguage

/** The rows of the settings' sub-screens. */
sealed class SettingItem {
    /** A language of the app; [isSelected] marks the current one. */
    data class LanguageItem(
        @StringRes val labelResId: Int,
        val language: ServiceLanguage,
        val isSelected: Boolean,
    ) : SettingItem()

    /** A screen saver menu entry: the timer setting or starting the screen saver now. */
    data class TimerItem(@StringRes val labelResId: Int, val type: WTvScreenSaverType) : SettingItem()

    /** A screen saver timer choice. */
    data class OptionItem(val timeInMillis: Long) : SettingItem()

    /** A policy document. */
    data class SubMenuEntry(@StringRes val resId: Int, val policyType: WTvPolicyType) : SettingItem()

    /** A community the user joined (artist notices). */
    data class JoinedCommunityItem(val communityId: Long, val name: String) : SettingItem()

    data class CommunityItem(val communityId: Long, val communityName: String, val logoImage: String) : SettingItem()

    /** A notice of a community. */
    data class ArtistNoticeItem(val noticeId: Long, val title: String, val dateTime: String) : SettingItem()

    /** A notice of the service. */
    data class ServiceNoticeItem(val noticeId: Long, val title: String, val dateTime: String) : SettingItem()
}
