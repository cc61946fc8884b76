/*
 * Room entity keyed by memberId alone, so each member has one row with mutable official name,
 * community id and popupOpenedAt values.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BirthdayArtistHistory")
@Keep
data class BirthdayArtistHistory(
    @PrimaryKey var memberId: String,
    @ColumnInfo var officialName: String,
    @ColumnInfo var communityId: Long,
    @ColumnInfo var popupOpenedAt: Long,
)
