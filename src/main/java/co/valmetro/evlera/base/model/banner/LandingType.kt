/*
 * Three landing kinds; their declaration order fixes each ordinal.
 */
package co.valmetro.evlera.base.model.banner

enum class LandingType {
    PLATFORM,
    CATEGORY,
    MEDIA
}
