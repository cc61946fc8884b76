/*
 * Room entity keeping one lastVisitedAt value per community, keyed by communityId in
 * CommunityVisitHistory.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CommunityVisitHistory")
@Keep
data class CommunityVisitHistory(
	@PrimaryKey val communityId: Long,
	val lastVisitedAt: Long
)
