/*
 * Holds a parcelable, Moshi-serialized list of jelly balances that defaults to empty when the
 * field is absent.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class JellyBalanceResponse(
    val balance: List<JellyBalance> = emptyList()
) : Parcelable
