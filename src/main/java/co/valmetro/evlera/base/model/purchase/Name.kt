/*
 * Wraps a single ko string, which defaults to empty, as a parcelable model with a generated Moshi
 * adapter.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class Name(val ko: String = "") : Parcelable
