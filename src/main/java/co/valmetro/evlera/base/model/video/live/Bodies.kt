/*
 * Parcelable, Moshi-serializable pairing of Values with a locale string that falls back to its
 * default when omitted from JSON.
 */
package co.valmetro.evlera.base.model.video.live

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class Bodies(
    val values: Values,
    val defaultLocale: String = "ko"
) : Parcelable
