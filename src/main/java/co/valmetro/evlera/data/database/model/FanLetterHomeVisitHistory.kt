/*
 * Room entity with one row per communityId, recording a lastVisitedAt value in the
 * FanLetterHomeVisitHistory table.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FanLetterHomeVisitHistory")
@Keep
data class FanLetterHomeVisitHistory(
    @PrimaryKey val communityId: Long,
    val lastVisitedAt: Long
)
