/*
 * Derives a post's comment limit and its country restriction from write-setting data.
 */
package co.valmetro.evlera.base.model.community.post.bundle

import co.valmetro.evlera.base.model.community.post.RestrictCountry
import co.valmetro.evlera.base.model.community.post.RestrictCountryType

/**
 * limitOfComment wins; otherwise selectOfCountOfLimit is parsed, so "50" gives 50, and empty or
 * non-numeric text gives null.
 */
fun PostWriteSettingData.getMaxCommentCount(): Long? =
    limitOfComment ?: selectOfCountOfLimit?.takeIf { it.isNotEmpty() }?.runCatching { toLong() }?.getOrNull()

internal fun PostWriteSettingData.getRestrictCountry(
    isEditMode: Boolean = false
) = when {
    // Included countries take precedence over excluded ones; with neither, only edit mode gets a
    // NONE restriction.
    includedCountries.isNotEmpty() -> RestrictCountry(
        RestrictCountryType.ALLOW,
        includedCountries.map { it.code }
    )
    excludedCountries.isNotEmpty() -> RestrictCountry(
        RestrictCountryType.FORBID,
        excludedCountries.map { it.code }
    )
    else -> if (isEditMode) RestrictCountry(RestrictCountryType.NONE) else null
}
