package co.valmetro.evlera.base.android.util

/** The platform the app is built for (AppConfig.platform holds its name). */
enum class WPlatform {
    AOS,
    TV
}
