package co.valmetro.evlera.base.android

/**
 * The service languages the user can choose; language is the ISO code, NONE means no choice yet
 * (the device locale stands).
 */
enum class ServiceLanguage(val language: String) {
    NONE(""),
    US("en"),
    KR("ko"),
    JP("ja");

    companion object {
        /** The language of an ISO code; an unknown code throws IllegalArgumentException. */
        fun fromCode(code: String): ServiceLanguage =
            entries.firstOrNull { it != NONE && it.language == code }
                ?: throw IllegalArgumentException("unknown language code: $code")
    }
}
