/*
 * Holds next, prev and pageSize as nullable longs, and is Parcelable for passing between Android
 * components.
 */
package co.valmetro.evlera.base.model.response

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DmPage(
    val next: Long?,
    val prev: Long?,
    val pageSize: Long?
) : Parcelable {
}
