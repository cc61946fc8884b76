/*
 * Describes the more/setting analytics event, which can carry a selected value and an on/off
 * state. The companion keeps the event id private but exposes the action id strings as public
 * constants. A null communityId is replaced by -1 before it reaches BaseEventProperty.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class MoreSettingEventProperty(
    actionId: String,
    private val isOn: Boolean? = null,
    private val selectValue: String? = null,
    communityId: Long? = null
) : BaseEventProperty(EVENT_ID, actionId, communityId = communityId ?: -1) {

    override fun toMap(): Map<String, String> {
        // 동기몸 없고, 셀렉 요소가 없는 경우,
        if (selectValue == null && isOn == null) {
            // With neither field set, the base map is returned as is instead of being copied into
            // a new map.
            return super.toMap()
        }

        val map = mutableMapOf<String, String>().apply {
            // When at least one field is set, the base entries are copied first and the set fields
            // follow in this order.
            putAll(super.toMap())
            selectValue?.let { put(MoreSettingEventPropertyKeys.SELECT_VALUE, it) }
            // Unlike the other event properties, isOn is written with toString, so the value is
            // "true" or "false". For example, isOn = true with selectValue = null adds only is_on
            // -> true.
            isOn?.let { put(MoreSettingEventPropertyKeys.IS_ON, it.toString()) }
        }
        return map
    }

    object MoreSettingEventPropertyKeys {
        const val SELECT_VALUE = "select_value"
        const val IS_ON = "is_on"
    }

    companion object {
        private const val EVENT_ID = "more/setting"

        const val MODAL_MAIN_SAVE = "click.modal_main.save"
        const val VIDEO_AUTO_PLAY = "click.video.auto_play"
        const val VIDEO_MOBILE_DATA = "click.video.mobile_data"
        const val VIDEO_BG_AUDIO = "click.video.bg_audio"
        const val ACCOUNT_WID = "click.account.wid"
        const val ACCOUNT_SETTING = "click.account.account_setting"
        const val LOG_IN_QR = "click.log_in.qr"
        const val ALARM_SETTING = "click.alarm.setting"
        const val LANGUAGE_APP = "click.language.app"
        const val LANGUAGE_TRANSLATE = "click.language.translate"
        const val MODAL_APP_LANG_SAVE = "click.modal_app_lang.save"
        const val MODAL_TRANSLATE_LANG_SAVE = "click.modal_translate_lang.save"
        const val MAIN_SETTING = "click.main.setting"
        const val PROGRAM_ABOUT = "click.program.about"
        const val BOTTOM_SIGN_OUT = "click.bottom.sign_out"
        const val BOTTOM_DELETE_ACCOUNT = "click.bottom.delete_account"
    }

}
