/*
 * Parcelable author record: a member key and a nullable user id that defaults to 0 rather than
 * null.
 */
package co.valmetro.evlera.base.model.community.community.media

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MediaCategoryAuthor(
    val memberKey: String = "",
    val userId: Long? = 0L
) : Parcelable
