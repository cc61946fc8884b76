/*
 * Immutable wallet extension holding a user id, a wallet type and a point count, parcelable and
 * JSON-mapped.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class JellyExtension(
    val userId: String = "",
    val walletType: String = "",
    val point: Int = 0
) : Parcelable
