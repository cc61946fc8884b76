/*
 * Holds one comment with its community user, body text, comment count and like state.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class Comment(
    val id: Long? = 0,
    val communityUser: CommunityUser? = null,
    val body: String? = "",
    val commentCount: Int? = 0,
    val likeCount: Int? = 0,
    val hasMyLike: Boolean? = false,
    val isBlind: Boolean? = false,
    val mediaId: Int? = 0,
    val createdAt: String? = "",
    val updatedAt: String? = ""
) : Serializable
