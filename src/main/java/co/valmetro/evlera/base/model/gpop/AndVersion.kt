/*
 * Holds the nested version info read from the JSON key "android".
 */
package co.valmetro.evlera.base.model.gpop

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AndVersion(
    val android: AndVersionInfo? = null
)
