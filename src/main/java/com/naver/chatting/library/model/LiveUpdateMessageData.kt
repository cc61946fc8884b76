/*
 * Carries an edit to a live message: channel, author, original and update times, new content,
 * optional JSON extras and profile, plus its message key. The key is created lazily from userKey
 * and messageTime when none was supplied. Parceling writes the keys as Parcelables and the JSON
 * fields through JSONObjectCreator, and CREATOR reads them back in the same order.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import chat.data.JSONObjectCreator
import org.json.JSONObject
import com.google.gson.annotations.SerializedName
/**
 * For Gson, the key fields also accept the short JSON names cid and uid through the alternate
 * names.
 */
@Keep
class LiveUpdateMessageData(
    @SerializedName(value = "channelId", alternate = arrayOf("cid"))
    val channelKey: ChannelKey,
    @SerializedName(value = "userId", alternate = arrayOf("uid"))
    var userKey: UserKey,

    var messageTime: Long,
    var updateTime: Long,
    var content: String,
    var extras: JSONObject? = null,
    var profile: JSONObject? = null,
    private var _key: LiveMessageKey?
) : Parcelable {

    /**
     * Returns the supplied key, or builds one from the current userKey and messageTime on first
     * access.
     */
    var key: LiveMessageKey
        get() {
            if (_key == null) {
                // The key is cached, so changing userKey or messageTime after this point does not
                // update the key.
                _key = LiveMessageKey(userKey, messageTime)
            }
            return _key!!
        }
        set(value) {
            _key = value
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable stores the class name with the contents, which is why each read passes a
        // class loader.
        dest.writeParcelable(channelKey, flags)
        dest.writeParcelable(userKey, flags)
        dest.writeLong(messageTime)
        dest.writeLong(updateTime)
        dest.writeString(content)
        val jsonObjectCreator = JSONObjectCreator
        jsonObjectCreator.writeToParcel(extras, dest, flags)
        jsonObjectCreator.writeToParcel(profile, dest, flags)
        // A null _key is written as is and read back as null at the last argument, so the getter
        // rebuilds it after unparceling.
        dest.writeParcelable(_key, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveUpdateMessageData> {
            override fun createFromParcel(source: Parcel): LiveUpdateMessageData {
                val jsonObjectCreator = JSONObjectCreator
                return LiveUpdateMessageData(
                    source.readParcelable(LiveUpdateMessageData::class.java.classLoader)!!,
                    source.readParcelable(LiveUpdateMessageData::class.java.classLoader)!!,
                    source.readLong(),
                    source.readLong(),
                    source.readString()!!,
                    jsonObjectCreator.createFromParcel(source),
                    jsonObjectCreator.createFromParcel(source),
                    source.readParcelable(LiveUpdateMessageData::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<LiveUpdateMessageData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
