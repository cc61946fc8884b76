/*
 * Room entity for PostingVideo rows, holding a video id, an expiry time, a chunk index, a percent
 * value, optional token, session and server strings, and up to three file paths.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "PostingVideo")
data class PostingVideoModel(
    @PrimaryKey
    val id: Int,
    @ColumnInfo
    val userId: String?,
    @ColumnInfo
    val communityId: Long,
    @ColumnInfo
    val token: String?,
    @ColumnInfo
    val serviceId: Int,
    @ColumnInfo
    val videoId: String,
    @ColumnInfo
    val expireTime: Long,
    @ColumnInfo
    val chunkIndex: Int,
    @ColumnInfo
    val sessionKey: String?,
    @ColumnInfo
    val server: String?,
    @ColumnInfo
    val percent: Int,
    @ColumnInfo
    val currentFilePath: String? = null,
    @ColumnInfo
    val completeFilePath1: String? = null,
    @ColumnInfo
    val completeFilePath2: String? = null,
)
