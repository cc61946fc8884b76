/*
 * Holds the community and notice details shown in an app bar, using -1 ids and empty strings as
 * unset defaults and null for an unspecified join requirement.
 */
package co.valmetro.evlera.base.model.community.notice

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class NoticeAppBar(
    val communityId: Long = -1L,
    val communityName: String = "",
    val communityLogoImage: String = "",
    val noticeId: Long = -1L,
    val plainBody: String = "",
    val shareUrl: String = "",
    val isRequiredCommunityJoin: Boolean? = null
) : Parcelable
