/*
 * Parcelable, JSON-serializable purchase flag that falls back to false when the key is absent.
 */
package co.valmetro.evlera.base.model.product

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class ProductPurchase(
    val isPurchased: Boolean = false
) : Parcelable
