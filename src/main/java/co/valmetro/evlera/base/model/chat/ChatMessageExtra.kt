/*
 * Holds an optional list of translations, null by default, and can be handled by Moshi and Android
 * parcels.
 */
package co.valmetro.evlera.base.model.chat

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ChatMessageExtra(
  val translation: List<Translation>? = null
): Parcelable
