/*
 * A request body that carries a single wdmId, is parcelable and can be read and written as JSON.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DmTempSubscriptionBody(
    val wdmId: String,
): Parcelable
