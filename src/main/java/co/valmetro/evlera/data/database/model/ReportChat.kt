/*
 * Room entity recording a reportedAt time per chat id and createdGmt pair.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity

@Keep
@Entity(tableName = "ReportChat", primaryKeys = ["chatId", "createdGmt"])
data class ReportChat(
    val chatId: String,
    val createdGmt: Long,
    val reportedAt: Long,
)
