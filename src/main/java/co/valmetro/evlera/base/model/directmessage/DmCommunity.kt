/*
 * Holds one community's id, name, alias, path and logo, each defaulting to zero or empty; it is
 * parcelable and mapped to JSON by DmCommunityJsonAdapter.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class DmCommunity(
    val communityId: Long = 0L,
    val communityName: String = "",
    val communityAlias: String = "",
    val urlPath: String = "",
    val logoImage: String = "",
) : Parcelable
