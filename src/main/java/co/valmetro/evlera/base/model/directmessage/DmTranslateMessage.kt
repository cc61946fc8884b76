/*
 * Holds a translation result as text, which is empty when none is supplied; it is parcelable and
 * can be read and written as JSON.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DmTranslateMessage(
    val result: String = "",
): Parcelable
