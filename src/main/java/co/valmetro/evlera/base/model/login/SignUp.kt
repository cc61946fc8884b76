/*
 * Carries the ids of accepted and rejected agreements, both defaulting to empty arrays, as a
 * parcelable value read from JSON by Moshi.
 */
package co.valmetro.evlera.base.model.login

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
@JsonClass(generateAdapter = true)
data class SignUp(
    val acceptedAgreements: Array<Int> = arrayOf(),
    val rejectedAgreements: Array<Int> = arrayOf()
) : Parcelable
