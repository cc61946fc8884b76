/*
 * Defines a notice record that Moshi builds from JSON with a generated adapter, and that Android
 * components pass to each other as a Parcelable. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so any added, removed or reordered field must be
 * changed in both places. Each nullable field is stored as an int presence flag followed by its
 * value only when the flag is 1.
 */
package co.valmetro.evlera.base.model.community.community.notice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.extension.LinkButton
import co.valmetro.evlera.base.model.community.post.Attachment
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Notice(
    val noticeId: Long = 0,
    val noticeType: String = "",
    // 게시일
    val publishAt: Long = 0,
    val parentId: String = "",
    // 고정 여부
    val pinned: Boolean = false,
    // 게시 상태
    val published: Boolean = false,
    // 제목
    val title: String = "",
    // 본문
    val body: String = "",
    // 공유 URL
    val shareUrl: String = "",
    // 버튼 연결
    val button: LinkButton? = null,
    // 노출 여부
    val exposed: Boolean = false,
    // 노출 상태
    val exposedStatus: String = "",
    // 아티스트 미노출 여부
    val hideFromArtist: Boolean = false,
    // 멤버십 전용 여부
    val membershipOnly: Boolean = false,
    val attachment: Attachment? = null,
    // 버전 (0: 웹뷰 공지)
    val version: Int? = null,
): Parcelable {
    /**
     * Reading a string with !! throws if the parcel holds null there, so this constructor only
     * handles parcels written by writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else LinkButton.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Attachment.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(noticeId)
        parcel.writeString(noticeType)
        parcel.writeLong(publishAt)
        parcel.writeString(parentId)
        // Booleans travel as ints, written as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (pinned) 1 else 0)
        parcel.writeInt(if (published) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(shareUrl)
        // The flag lets the reader decide whether to call LinkButton.CREATOR, which reads the
        // button's own fields in place.
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (exposed) 1 else 0)
        parcel.writeString(exposedStatus)
        parcel.writeInt(if (hideFromArtist) 1 else 0)
        parcel.writeInt(if (membershipOnly) 1 else 0)
        if (attachment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attachment.writeToParcel(parcel, flags)
        }
        // A version of 0 is written as 1 then 0 and a null version as a lone 0, so a version-0
        // notice stays distinct from one with no version.
        if (version == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(version)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Notice> {
            override fun createFromParcel(parcel: Parcel): Notice {
                return Notice(parcel)
            }

            override fun newArray(size: Int): Array<Notice?> {
                return arrayOfNulls(size)
            }
        }

        const val FIELDS_SET_NOTICES = "noticesV1"
        const val FIELDS_SET_NOTICE = "noticeV1"
    }
}
