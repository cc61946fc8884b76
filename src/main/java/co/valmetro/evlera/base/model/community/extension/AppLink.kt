/*
 * Parcelable, JSON-mapped link made of a nullable AppLinkType and a URL string, with defaults for
 * both.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
class AppLink(
    val type: AppLinkType? = AppLinkType.INAPP_BROWSER,
    val url: String = ""
) : Parcelable
