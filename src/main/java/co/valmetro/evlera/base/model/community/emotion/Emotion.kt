/*
 * Immutable value for one emotion entry whose fields all have defaults; EmotionJsonAdapter maps it
 * to JSON, and Parcelize makes it Parcelable.
 */
package co.valmetro.evlera.base.model.community.emotion

import android.os.Parcelable
import co.valmetro.evlera.base.model.community.member.Member
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Emotion(
    val emotionId: String = "",
    val parentId: String = "",
    val type: String = "",
    val createdAt: Long = 0,
    val author: Member? = null
) : Parcelable
