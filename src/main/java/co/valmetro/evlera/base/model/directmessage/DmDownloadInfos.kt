/*
 * Wraps one downloadInfo string, empty by default; it is parcelable and mapped to JSON by
 * DmDownloadInfosJsonAdapter.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class DmDownloadInfos(
    val downloadInfo: String = ""
) : Parcelable
