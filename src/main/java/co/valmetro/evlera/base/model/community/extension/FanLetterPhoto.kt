/*
 * Parcelable, JSON-mapped photo entry in which width and height default to 0 and url defaults to
 * an empty string.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class FanLetterPhoto(
    val width: Int = 0,
    val height: Int = 0,
    val url: String = "",
) : Parcelable
