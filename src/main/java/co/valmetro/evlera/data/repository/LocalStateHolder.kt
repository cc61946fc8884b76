package co.valmetro.evlera.data.repository

import android.content.Context
import android.content.SharedPreferences

/**
 * The first app's saved state (its device id, language and sign-in), read once from that app's
 * preferences file so that InitRepositoryImpl can move it over; clear() drops it afterwards.
 */
object LocalStateHolder {

    class State(
        val clientId: String?,
        val languageCode: String?,
        val accessToken2: String?,
        val refreshToken: String?,
    )

    private const val FILE_NAME = "local_state"

    private var preferences: SharedPreferences? = null
    private var state: State? = null

    fun load(context: Context) {
        val stored = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        preferences = stored
        state = if (stored.all.isEmpty()) null else State(
            stored.getString("clientId", null),
            stored.getString("languageCode", null),
            stored.getString("accessToken2", null),
            stored.getString("refreshToken", null),
        )
    }

    fun getState(): State? = state

    fun clear() {
        preferences?.edit()?.clear()?.apply()
        state = null
    }
}
