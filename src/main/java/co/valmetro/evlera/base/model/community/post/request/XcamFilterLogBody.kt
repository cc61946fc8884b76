/*
 * Carries a community id, file name and error message, serializable through Moshi and Parcelable.
 */
package co.valmetro.evlera.base.model.community.post.request

import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@kotlinx.parcelize.Parcelize
data class XcamFilterLogBody(
    val communityId: Long,
    val fileName: String,
    val errorMessage: String,
) : Parcelable
