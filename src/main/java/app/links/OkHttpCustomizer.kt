package app.links

import okhttp3.OkHttpClient

/**
 * The hook through which a build adds its own settings to every OkHttp client the app makes
 * (the api client and the gpop download). This build adds none.
 */
object OkHttpCustomizer {
    @JvmStatic
    fun customize(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder
}
