/*
 * Room table holding one row per reported post id, with its report time.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "ReportPost")
data class ReportPost(
    @PrimaryKey
    val postId: String,
    val reportedAt: Long
)
