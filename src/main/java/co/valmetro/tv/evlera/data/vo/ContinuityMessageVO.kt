/*
 * Bundles a playback position; every field is nullable but has no default.
 */
package co.valmetro.tv.evlera.data.vo

data class ContinuityMessageVO(
    val appId: String?,
    val email: String?,
    val communityId: Int?,
    val mediaId: Int?,
    val lastPlayTime: Int?
)
