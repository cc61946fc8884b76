/*
 * Room entity for LiveNotice rows, each holding a label.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * With updatedAt in the key, a changed timestamp adds a row rather than replacing the old one.
 */
@Keep
@Entity(tableName = "LiveNotice" , primaryKeys = ["videoId", "locale", "updatedAt"])
class LiveNoticeModel(
    val videoId: Long,
    @ColumnInfo(defaultValue = "") val locale: String,
    @ColumnInfo(defaultValue = "0") val updatedAt: Long,
    val label: String,
)
