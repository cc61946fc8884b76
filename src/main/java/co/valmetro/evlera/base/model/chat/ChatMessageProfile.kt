/*
 * Describes the author profile attached to a chat message. Every field has a default, so JSON that
 * lacks any of these keys still decodes.
 */
package co.valmetro.evlera.base.model.chat

import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.member.ProfileType
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ChatMessageProfile(
  val communityId: Long? = 0,
  val memberId: String = "",
  val profileImageUrl: String? = "",
  val profileName: String? = "",
  val profileType: ProfileType? = ProfileType.FAN,
  val hasMembership: Boolean = false
): Parcelable
