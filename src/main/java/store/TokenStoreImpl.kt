package store

import android.content.Context
import co.valmetro.evlera.base.android.manager.TokenStore
import java.util.UUID

/**
 * The device id store (TokenStore): the id lives in the app's own preferences; the first read
 * creates one, and setToken replaces it (the migration hands in the old client id).
 */
class TokenStoreImpl(context: Context) : TokenStore {
    private val preferences = context.getSharedPreferences("token_store", Context.MODE_PRIVATE)

    @Synchronized
    override fun getToken(): String =
        preferences.getString(KEY_TOKEN, null) ?: UUID.randomUUID().toString().also { setToken(it) }

    @Synchronized
    override fun setToken(token: String) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    private companion object {
        const val KEY_TOKEN = "device_id"
    }
}
