/*
 * Holds a nullable version name, which defaults to null when it is absent.
 */
package co.valmetro.evlera.base.model.gpop

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AndVersionInfo(
    val versionName: String? = null
)
