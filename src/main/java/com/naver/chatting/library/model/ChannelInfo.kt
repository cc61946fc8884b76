/*
 * Holds one chat channel's details and can be passed between Android components as a Parcelable.
 * writeToParcel emits the fields in a fixed order, and CREATOR.createFromParcel reads them back in
 * exactly that order. The channel key and the extra JSON are written and read by their own parcel
 * helpers. The two dates go through Java serialization, and the boolean is carried as an int.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import chat.data.JSONObjectCreator
import org.json.JSONObject
import androidx.annotation.Keep
import java.util.Date

/**
 * 채팅 채널 정보를 담는 클래스
 */
@Keep
class ChannelInfo(
        /** 채널 키 */
        var channelId: ChannelKey,
        /** 채널명 */
        var name: String,
        /** 채널에 접속한 유저수 */
        var userCount: Int,
        /** 채널 유형 */
        var type: String,
        /** 채널 생성 시간 */
        var createYmdt: Date,
        /** 채널 정보 업데이트 시간 */
        var updateYmdt: Date,
        /** 오픈채팅 카테고리시 category 정보 */
        var extraData: JSONObject,
        /** 오픈채팅 채널일 경우, 채널의 커버 이미지 URL */
        var coverImageUrl: String?,
        /** id */
        var categoryNo: Int,
        var unreadCountVisible: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel field for field. Adding,
     * removing or reordering a field on only one side shifts every later read and corrupts the
     * result.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        channelId.writeToParcel(parcel, flags)
        parcel.writeString(name)
        parcel.writeInt(userCount)
        parcel.writeString(type)
        parcel.writeSerializable(createYmdt)
        parcel.writeSerializable(updateYmdt)
        JSONObjectCreator.writeToParcel(extraData, parcel, flags)
        parcel.writeString(coverImageUrl)
        parcel.writeInt(categoryNo)
        // Written as 1 for true and 0 for false; the reader treats any nonzero value as true.
        parcel.writeInt(if (unreadCountVisible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelInfo> = object : Parcelable.Creator<ChannelInfo> {
            override fun createFromParcel(parcel: Parcel): ChannelInfo {
                // Arguments are read in the constructor's parameter order, which matches the write
                // order above. Each date is cast back from its serialized form.
                return ChannelInfo(
                        ChannelKey.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date,
                        JSONObjectCreator.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ChannelInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
