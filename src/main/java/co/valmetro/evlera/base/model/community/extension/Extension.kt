/*
 * Holds the optional extra payloads that a community item may carry. Every field is nullable and
 * defaults to null, so JSON lacking any key still builds an instance that can travel as a
 * Parcelable.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class Extension(
    val mediaInfo: ExtensionMediaInfo? = null,

    val image: ExtensionImage? = null,

    val video: ExtensionMediaVideo? = null,

    val youtube: ExtensionMediaYoutube? = null,

    val official: ExtensionOfficial? = null,

    val moment: ExtensionMoment? = null,

    val momentW1: ExtensionLegacyMoment? = null,

    val fanLetter: ExtensionFanLetter? = null
) : Parcelable
