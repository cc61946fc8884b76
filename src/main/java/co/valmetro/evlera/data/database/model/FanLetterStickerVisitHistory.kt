/*
 * Room entity mapping each communityId, its primary key, to one lastVisitedAt value in
 * FanLetterStickerVisitHistory.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FanLetterStickerVisitHistory")
@Keep
data class FanLetterStickerVisitHistory(
	@PrimaryKey val communityId: Long,
	val lastVisitedAt: Long
)
