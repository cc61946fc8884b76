/*
 * Carries a fan letter's target member, member id, body text and optional photo. Body defaults to
 * an empty string rather than null, unlike the other fields.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcelable

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.community.member.Member

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class ExtensionFanLetter(
    val targetMember: Member? = null,

    val targetMemberId: String? = null,

    val body: String = "",

    val photo: FanLetterPhoto? = null
) : Parcelable
