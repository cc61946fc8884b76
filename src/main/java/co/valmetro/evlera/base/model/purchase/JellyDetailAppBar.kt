/*
 * Immutable app-bar colour value that can be parcelled and converted to and from JSON.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class JellyDetailAppBar(
    val backgroundColor: String = ""
) : Parcelable
