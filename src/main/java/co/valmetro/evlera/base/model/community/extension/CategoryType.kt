/*
 * Enumerates three category kinds, with a Fallback annotation naming NONE and ignoring case.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "NONE", ignoreCase = true)
enum class CategoryType {
    PACKAGE, MEDIA, NONE
}
