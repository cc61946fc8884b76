/*
 * Lists the two TV platforms the code distinguishes: Android TV and Fire TV.
 */
package co.valmetro.tv.evlera.domain

enum class WTvPlatform {
    ANDROID_TV,
    FIRE_TV,
}
