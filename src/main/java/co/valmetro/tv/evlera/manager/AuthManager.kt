/*
 * Saves the auth token encrypted under the preference key "token" and reads it back decrypted.
 */
package co.valmetro.tv.evlera.manager

import android.content.Context
import androidx.preference.PreferenceManager
import co.valmetro.tv.evlera.utility.AES256Util
import co.valmetro.tv.evlera.utility.PreferenceUtil
import co.valmetro.tv.evlera.utility.SHA256Util

object AuthManager {

    /**
     * Both methods derive the key from the package name through SHA256Util; if either derivation
     * changes, stored tokens stop decrypting.
     */
    fun setToken(context: Context, token: String) {
        val originalKey = SHA256Util.encrypt(context.packageName)
        val a256Util = AES256Util(originalKey)
        val encToken = a256Util.encrypt(token)
        PreferenceUtil.set("token", encToken, context)
    }

    fun setEmptyToken(context: Context) {
        PreferenceUtil.set("token", "", context)
    }

    /**
     * Reads the default shared preferences directly, so PreferenceUtil.set must write to that same
     * store for the round trip to work.
     */
    fun getToken(context: Context): String {
        val originalKey = SHA256Util.encrypt(context.packageName)
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val encToken = sharedPreferences.getString("token", "")
        val a256Util = AES256Util(originalKey)
        return a256Util.decrypt(encToken)
    }
}
