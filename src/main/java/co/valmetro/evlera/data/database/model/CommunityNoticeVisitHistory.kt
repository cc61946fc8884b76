/*
 * Room entity holding one lastVisitedAt value per communityId, since the community id is the
 * primary key.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CommunityNoticeVisitHistory")
@Keep
data class CommunityNoticeVisitHistory(
    @PrimaryKey val communityId: Long,
    val lastVisitedAt: Long
)
