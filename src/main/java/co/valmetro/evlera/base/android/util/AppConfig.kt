package co.valmetro.evlera.base.android.util

class AppConfig(
    val isProduction: Boolean,
    val isStaging: Boolean,
    val isDevelop: Boolean,
    val isLocal: Boolean,
    val isDebuggable: Boolean,
    val versionName: String,
    val versionCode: Int,
    val applicationId: String,
    val platform: String,
    val apiAppId: String,
    val hmacProductionKey: String,
    val hmacDevelopKey: String,
) {
    /** The debug flag under the name MoshiUtil and the api client read. */
    val isDebug: Boolean get() = isDebuggable

    /** Whether this is the TV app (its platform is WPlatform.TV's name). */
    fun isTv(): Boolean = platform == WPlatform.TV.name

    /** The secure-VOD key-box hint of a non-TV build; none is configured here. */
    fun getHint(): String = ""

    /**
     * Flags are checked in order, so the first true one wins: isStaging and isDevelop both true
     * yields staging; none true yields otherwise.
     */
    fun <T> selectByEnvironment(
        production: T,
        staging: T,
        develop: T,
        local: T,
        otherwise: T
    ): T {
        return when {
            isProduction -> production
            isStaging -> staging
            isDevelop -> develop
            isLocal -> local
            else -> otherwise
        }
    }
}
