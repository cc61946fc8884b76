/*
 * Holds one push-enabled flag and is parcelable; the flag has no default, so every construction
 * must supply pushEnabled.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter=true)
@Keep
@Parcelize
data class DmPushConfigBody (
    val pushEnabled: Boolean
) : Parcelable
