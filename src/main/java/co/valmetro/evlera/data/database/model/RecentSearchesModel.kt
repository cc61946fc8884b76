/*
 * Room entity for RecentSearches rows, each with a date and optional profile and count fields.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity

/**
 * The key is community, text and type, so the same text and type in one community share a single
 * key.
 */
@Keep
@Entity(tableName = "RecentSearches", primaryKeys = ["communityId", "text", "type"])
data class RecentSearchesModel(
    val communityId: Long,
    val type: String,
    val text: String,
    val profileImageUrl: String? = null,
    val profileName: String? = null,
    val postCount: Long? = null,
    val commentCount: Long? = null,
    val date: Long
)
