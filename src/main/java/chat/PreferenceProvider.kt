package chat

import android.content.Context
import android.content.SharedPreferences
import com.naver.chatting.library.model.UserKey

/**
 * The chat library's SharedPreferences: one file per user, and one shared by all users.
 */
object PreferenceProvider {
    private const val NAME = "chat_preferences"

    fun getPreferences(context: Context, userKey: UserKey?): SharedPreferences? =
        userKey?.let { context.getSharedPreferences(NAME + "_" + it.get(), Context.MODE_PRIVATE) }

    object Default {
        fun getSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }
}
