/*
 * Holds ids, a quantity, a free quantity and an optional Price and Name; every field has a
 * default, so partial JSON still builds, and Parcelize lets Android pass it around.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class JellySalesExtension(
    val pointId: Long = 0L,
    val productId: String = "",
    val storeItemId: String = "",
    val quantity: Long = 0,
    val freeQuantity: Long = 0,
    val price: Price? = null,
    val name: Name? = null
) : Parcelable
