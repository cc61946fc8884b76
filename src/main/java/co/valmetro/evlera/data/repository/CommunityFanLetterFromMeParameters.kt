/*
 * Carries a community id and an optional written language, which defaults to null.
 */
package co.valmetro.evlera.data.repository

data class CommunityFanLetterFromMeParameters(
    val communityId: Long,
    val writtenLanguage: String? = null
)
