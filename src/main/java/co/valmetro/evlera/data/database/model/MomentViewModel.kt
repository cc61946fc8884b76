/*
 * Room entity holding one publishedAt value, defaulting to 0, per community and member pair in
 * MomentView.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.Entity

@Keep
@Entity(tableName = "MomentView" , primaryKeys = ["communityId", "memberId"])
data class MomentViewModel(
    val communityId: Long,
    val memberId: String,
    val publishedAt: Long = 0,
)
