/*
 * Kinds of picked item; Media parcels these by constant name.
 */
package co.valmetro.evlera.ui.picker.entity

enum class MediaType {
    PHOTO,
    VIDEO,
    PROFILE_TEMPLATE,
    MOMENT_TEMPLATE;
}
