/*
 * Parcelable, JSON-mapped model in which title and body default to empty strings and the
 * attachment, link button and platform type default to null, so any field may be omitted.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.post.Attachment
import co.valmetro.evlera.base.model.community.post.PostPlatformType
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class ExtensionOfficial(
    val title: String = "",
    val body: String = "",
    val attachment: Attachment? = null,
    val button: LinkButton? = null,
    val platformType: PostPlatformType? = null
) : Parcelable
