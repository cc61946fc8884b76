/*
 * Room entity storing one timestamp and title per communityId, which is the table's primary key.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FanLetterDDayMeta")
@Keep
data class FanLetterDDayMeta(
	@PrimaryKey val communityId: Long,
	val timestamp: Long,
	val title: String,
)
