/*
 * Parcelable country restriction whose type defaults to ALLOW and whose countries default to empty
 * when JSON omits them.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class RestrictCountry(
    val type: RestrictCountryType = RestrictCountryType.ALLOW,
    val countries: List<String> = emptyList()
) : Parcelable
