/*
 * Room table with one row per reported member id and its report time.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "ReportProfile")
data class ReportProfile(
    @PrimaryKey
    val memberId: String,
    val reportedAt: Long
)
