/*
 * Persists three string settings through PreferenceUtil, each under its own fixed key: the last
 * login email, the app language and the subtitle language. Every getter asks for an empty-string
 * default.
 */
package co.valmetro.tv.evlera.manager

import android.content.Context
import co.valmetro.tv.evlera.utility.PreferenceUtil

object SharedManager {

    fun setLastLoginEmail(context: Context, email: String) {
        PreferenceUtil.set("EMAIL", email, context)
    }

    fun getLastLoginEmail(context: Context): String {
        // The !! throws if PreferenceUtil.get returns null despite the default, so callers always
        // get a non-null String.
        return PreferenceUtil.get(context, "EMAIL", "")!!
    }

    fun setLanguage(context: Context, languageCode: String) {
        PreferenceUtil.set("LANGUAGE", languageCode, context)
    }

    fun getLanguage(context: Context): String {
        return PreferenceUtil.get(context, "LANGUAGE", "")!!
    }

    fun setSubTitleLanguage(context: Context, languageCode: String) {
        PreferenceUtil.set("SUB_LANGUAGE", languageCode, context)
    }

    fun getSubTitleLanguage(context: Context): String {
        return PreferenceUtil.get(context, "SUB_LANGUAGE", "")!!
    }
}
