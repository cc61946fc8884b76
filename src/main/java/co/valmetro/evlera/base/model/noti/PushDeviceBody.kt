/*
 * Carries one device's push registration: language, identity and token, with type and the push
 * flag defaulting when not given.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class PushDeviceBody(
    val serviceLanguage: String,
    val type: String = "GCM",
    val deviceId: String,
    val deviceName: String,
    val deviceToken: String,
    val devicePushEnabled: Boolean = true
) : Parcelable
