/*
 * Applies a chosen app language and answers language questions for subtitles. setLocale writes the
 * code into Config, the process default Locale and the given context's resources. The other two
 * methods only read their arguments and keep no state.
 */
package co.valmetro.tv.evlera.manager

import android.content.Context
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.data.datasource.remote.model.CaptionS3Path
import co.valmetro.tv.evlera.utility.LogUtil
import co.valmetro.tv.evlera.utility.simpleName
import java.util.Locale

class LanguageManager {
    /**
     * The first two log lines print the code held before this call, because
     * Config.APP_LANGUAGE_CODE is overwritten only afterwards. The existing configuration is
     * changed in place and the same context is returned.
     */
    fun setLocale(context: Context, languageCode: String): Context {
        LogUtil.i(simpleName, "LanguageManager : APP_LANGUAGE -> ${Config.APP_LANGUAGE_CODE}")
        LogUtil.i(simpleName, "setLocale ${Config.APP_LANGUAGE_CODE}")
        Config.APP_LANGUAGE_CODE = languageCode

        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val res = context.resources
        val config = res.configuration
        config.setLocale(locale)
        res.updateConfiguration(config, res.displayMetrics)

        return context
    }

    /**
     * Uses an exact, case-sensitive match and stops at the first hit, so "EN" never matches "en".
     * An empty list yields false.
     */
    fun isContainSubTitle(captionS3Paths: List<CaptionS3Path>, languageCode: String): Boolean {
        var bool = false
        for (item in captionS3Paths) {
            if (item.languageCode == languageCode) {
                bool = true
                break
            }
        }
        return bool
    }

    /**
     * Only en, ko, ja, zh-CN and zh-TW get their own label. The codes es, pt, ms, id and th, and
     * any other code including an empty one, all resolve to the generic subtitle string.
     */
    fun getLanguageLabel(context: Context, languageCode: String): String = context.getString(
            when (languageCode) {
                "en" -> R.string.player_activity_text_sub_title_english
                "ko" -> R.string.player_activity_text_sub_title_korean
                "ja" -> R.string.player_activity_text_sub_title_japanese
                "zh-CN" -> R.string.player_activity_text_sub_title_chinese_1
                "zh-TW" -> R.string.player_activity_text_sub_title_chinese_2
                "es" -> R.string.player_activity_text_sub_title
                "pt" -> R.string.player_activity_text_sub_title
                "ms" -> R.string.player_activity_text_sub_title
                "id" -> R.string.player_activity_text_sub_title
                "th" -> R.string.player_activity_text_sub_title
                else -> R.string.player_activity_text_sub_title
            }
    )

}
