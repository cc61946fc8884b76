/*
 * Room entity for the BlockUser table: one row per memberId, with its createdAt value.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BlockUser")
@Keep
data class BlockUser(
    @PrimaryKey val memberId: String,
    val createdAt: Long
)
