/*
 * Room table storing string values under unique string keys, one row per key.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "UserKeyValue")
data class UserKeyValueModel(
    @PrimaryKey
    val userKey: String,
    val userValue: String
)
