/*
 * Chooses the server base addresses the app uses and holds fixed subtitle language tags and
 * store-page links. Each public URL in Url is picked once, when Url is first initialized, by
 * asking isDebug whether to take the dev or the real constant. Since isDebug is a fixed false,
 * every one of them resolves to its real variant. Nothing can switch the flag at runtime, so
 * changing environments means editing it and rebuilding.
 */
package co.valmetro.tv.evlera.common

object DataConfig {
    /**
     * Private and fixed, so isDebug() is the only way to read it, and it always returns false.
     */
    private val isDebug = false

    fun isDebug(): Boolean {
        return isDebug
    }


    object Url {
        private const val BASE_URL_REAL = "https://weverseapi.evlera.io/papi/v1/tv/"
        private const val BASE_URL_DEV = "https://weverseapib.evlera.io/papi/v1/tv/"

        private const val BASE_URL_USER_REAL = "https://weverseapi.evlera.io/api/v1/"
        private const val BASE_URL_USER_DEV = "https://weverseapib.evlera.io/api/v1/"

        private const val BASE_AUTH_URL_DEV = "https://auth.evlera.io/"
        private const val BASE_AUTH_URL_REAL = "https://auth.evlera.io/"

        private const val BASE_TERM_URL_DEV = "https://weverseapis.weversedev.io"
        private const val BASE_TERM_URL_REAL = "https://weverseapi.evlera.io"

        private const val DEFAULT_URL_REAL = "https://weverseapi.evlera.io"
        private const val DEFAULT_URL_DEV = "https://weverseapib.evlera.io"

        /**
         * Worked case: isDebug() returns false, so BASE_URL_USER takes BASE_URL_USER_REAL. The
         * three lines below resolve the same way to their _REAL constants.
         */
        val BASE_URL_USER: String = if (DataConfig.isDebug()) BASE_URL_USER_DEV else BASE_URL_USER_REAL
        val BASE_URL: String = if (DataConfig.isDebug()) BASE_URL_DEV else BASE_URL_REAL
        val BASE_AUTH_URL: String = if (DataConfig.isDebug()) BASE_AUTH_URL_DEV else BASE_AUTH_URL_REAL
        val BASE_TERM_URL: String = if (DataConfig.isDebug()) BASE_TERM_URL_DEV else BASE_TERM_URL_REAL
        const val BASE_PRIVICY_URL_REAL = "https://privacy.evlera.io/evlera"
    }

    object SubTitleLanguage {
        /**
         * Tags in language or language-region form. zh-TW and zh-CN differ only in their region
         * part, so any matching must compare the whole tag, not just the leading language.
         */
        const val ZH_TW = "zh-TW"
        const val ZH_CN = "zh-CN"
        const val EN = "en"
        const val KO = "ko"
        const val MS = "ms"
        const val TH = "th"
        const val ID = "id"
        const val JA = "ja"
        const val PT = "pt"
        const val ES = "es"
    }

    object QrUrl {
        /**
         * Store-page links for Android and iOS, kept as plain strings apart from the debug switch,
         * so they are the same in every build.
         */
        const val JOIN_AOS = "https://play.google.com/store/apps/details?id=co.valmetro.evlera"
        const val JOIN_IOS = "https://apps.apple.com/us/app/evlera/id1456559188#?platform=iphone"
    }
}
