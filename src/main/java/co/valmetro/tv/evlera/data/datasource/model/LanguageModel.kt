/*
 * Lists the three offered languages and applies a chosen language code by saving it first and then
 * setting the locale from it.
 */
package co.valmetro.tv.evlera.data.datasource.model

import android.content.Context
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.LanguageVO
import co.valmetro.tv.evlera.manager.LanguageManager
import co.valmetro.tv.evlera.manager.SharedManager

class LanguageModel(
    private val context: Context,
    private val languageManager: LanguageManager
) {
    /**
     * Labels are read from string resources on each call, so they follow the context's current
     * locale; every entry starts with its last flag false.
     */
    fun getLanguageList() = listOf(
        LanguageVO(0, "en", context.getString(R.string.common_language_english), false),
        LanguageVO(1, "ko", context.getString(R.string.common_language_korean), false),
        LanguageVO(2, "ja", context.getString(R.string.common_language_japanese), false)
    )

    fun setLanguage(languageCode: String) {
        SharedManager.setLanguage(context, languageCode)
        languageManager.setLocale(context, languageCode)
    }
}
