/*
 * Room entity recording when a comment was reported, keyed by commentId alone, with optional
 * parent comment and post ids.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "ReportComment")
data class ReportComment(
    @PrimaryKey
    val commentId: String,
    val parentCommentId: String? = null,
    val postId: String? = null,
    val reportedAt: Long,
)
