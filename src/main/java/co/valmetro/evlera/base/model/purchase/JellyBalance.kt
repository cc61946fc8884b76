/*
 * Parcelable, Moshi-serializable wrapper around an optional JellyExtension that defaults to null.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class JellyBalance(val extension: JellyExtension? = null) : Parcelable
