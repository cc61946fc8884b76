/*
 * Purchase receipt data that Moshi reads and writes and that can travel in an Android Parcel; only
 * market and isRefresh are non-null, with defaults PLAYSTORE and false.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class BillingReceipt(val market: String = "PLAYSTORE",
                          val token: String? = null,
                          val price: Double? = null,
                          val storeItemId: String? = null,
                          val currencyCode: String? = null,
                          val pointId: Long? = null,
                          val isRefresh: Boolean = false): Parcelable
