/*
 * Parcelable, JSON-serializable settings for a purchase button; each property has a default, so
 * absent keys yield false, empty strings or NONE.
 */
package co.valmetro.evlera.base.model.product

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class PurchaseButtonInfo(
    val isEnabled: Boolean = false,
    val buttonTitle: String = "",
    val linkType: PurchaseButtonLinkType = PurchaseButtonLinkType.NONE,
    val link: String = ""
) : Parcelable
