/*
 * Parcelable holder for a single media id, which defaults to an empty string.
 */
package co.valmetro.evlera.base.model.popup

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Media(
    val mediaId: String = ""
) : Parcelable
