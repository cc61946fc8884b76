/*
 * Parcelable join body with a required profile name and an optional image URL that defaults to
 * null, for which Moshi generates an adapter.
 */
package co.valmetro.evlera.base.model.community.community

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class CommunityJoinBody(
    val profileName: String,
    val profileImageUrl: String? = null
) : Parcelable
