package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.FilterType

/**
 * Equality uses the raw writtenLanguage, so an empty string and null are not equal.
 */
data class CommunityFanLetterParameters(
    val communityId: Long,
    val targetMemberId: String? = null,
    val writtenLanguage: String? = null,
    val filterType: FilterType? = null
) {
    // An empty writtenLanguage is treated as not set
    val normalizedWrittenLanguage = writtenLanguage?.ifEmpty { null }
}
