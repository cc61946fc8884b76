/*
 * Parcelable record of an optional link and title, both defaulting to null when not supplied.
 */
package co.valmetro.evlera.base.model.community.member

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class Agreement(
    val link: String? = null,
    val title: String? = null,
) : Parcelable
