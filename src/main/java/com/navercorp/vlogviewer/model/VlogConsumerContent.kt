/*
 * Holds one piece of viewer content: two ids, optional view-info sections, and a JSON object of
 * custom values that travels with it through a Parcel. addCustomData turns any value into a Gson
 * tree under a key, and getCustomData converts it back to the requested type. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them, with the custom
 * JSON string last.
 */
package com.navercorp.vlogviewer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject

data class VlogConsumerContent(
    val consumerContentId: String,
    val writerId: String,
    val profileInfo: VlogViewerProfileViewInfo? = null,
    val descInfo: VlogViewerDescViewInfo? = null,
    val loadingInfo: VlogViewerLoadingViewInfo? = null,
    val replyInfo: VlogViewerReplyViewInfo? = null,
    val likeInfo: VlogViewerLikeViewInfo? = null,
    val subscribeInfo: VlogViewerSubscribeViewInfo? = null,
): Parcelable {

    fun addCustomData(key: String, value: Any) {
        // Adding an existing key replaces its earlier value.
        customViewInfo.add(key, Gson().toJsonTree(value))
    }

    inline fun <reified T> getCustomData(key: String): T? {
        return try {
            val gson = Gson()
            // A missing key or a value that does not fit T yields null rather than an exception.
            return gson.fromJson(customViewInfo.get(key), T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Declared in the class body, so equals, hashCode, toString and copy ignore it; a copy starts
     * with an empty object.
     */
    var customViewInfo: JsonObject = JsonObject()

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(VlogViewerProfileViewInfo::class.java.classLoader),
        parcel.readParcelable(VlogViewerDescViewInfo::class.java.classLoader),
        parcel.readParcelable(VlogViewerLoadingViewInfo::class.java.classLoader),
        parcel.readParcelable(VlogViewerReplyViewInfo::class.java.classLoader),
        parcel.readParcelable(VlogViewerLikeViewInfo::class.java.classLoader),
        parcel.readParcelable(VlogViewerSubscribeViewInfo::class.java.classLoader),

    ) {
        // Reads the JSON text that writeToParcel writes last.
        customViewInfo = Gson().fromJson(parcel.readString() ?: "", JsonObject::class.java)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(consumerContentId)
        parcel.writeString(writerId)
        parcel.writeParcelable(profileInfo, flags)
        parcel.writeParcelable(descInfo, flags)
        parcel.writeParcelable(loadingInfo, flags)
        parcel.writeParcelable(replyInfo, flags)
        parcel.writeParcelable(likeInfo, flags)
        parcel.writeParcelable(subscribeInfo, flags)
        parcel.writeString(customViewInfo.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field that Android looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<VlogConsumerContent> {
        override fun createFromParcel(parcel: Parcel): VlogConsumerContent {
            return VlogConsumerContent(parcel)
        }

        override fun newArray(size: Int): Array<VlogConsumerContent?> {
            return arrayOfNulls(size)
        }
    }
}
