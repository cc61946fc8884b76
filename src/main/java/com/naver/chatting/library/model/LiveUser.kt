/*
 * Holds one live user as a Parcelable, with Gson reading userId through UserKeyDeserializer.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order, because a
 * Parcel is read back by position with no field names.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import com.naver.chatting.converter.UserKeyDeserializer
import java.util.Date
import com.google.gson.annotations.JsonAdapter
import androidx.annotation.Keep
@Keep
class LiveUser(
    @JsonAdapter(UserKeyDeserializer::class) private var userId: UserKey,
    var userType: String,
    var name: String,
    var profileImage: String?,
    var status: Int,
    var createTime: Date,
    var updateTime: Date
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written as userId, userType, name, profileImage, status, createTime, updateTime.
     * profileImage is the only nullable string, and both dates go through Java serialization.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        userId.writeToParcel(dest, flags)
        dest.writeString(userType)
        dest.writeString(name)
        dest.writeString(profileImage)
        dest.writeInt(status)
        dest.writeSerializable(createTime)
        dest.writeSerializable(updateTime)
    }

    class Creator : Parcelable.Creator<LiveUser> {
        /**
         * Reads fields in the exact order writeToParcel wrote them. The !! on userType and name
         * throws if a null string is read back.
         */
        override fun createFromParcel(source: Parcel) = LiveUser(
            UserKey.CREATOR.createFromParcel(source),
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readInt(),
            source.readSerializable() as Date,
            source.readSerializable() as Date
        )

        override fun newArray(size: Int) = arrayOfNulls<LiveUser?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveUser> = Creator()
    }
}
