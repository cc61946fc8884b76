/*
 * Holds the metadata of one community video or live item, such as IDs, encoding and DRM state,
 * live schedule times, preview and counters. Moshi builds it from JSON through a generated
 * adapter, and Android passes it between components as a Parcelable. Every field has a default, so
 * a no-argument instance exists and the companion keeps one as a shared empty value. Parceling is
 * positional: writeToParcel and the private constructor must write and read the same fields, in
 * the same order and with the same types, or later fields are read from the wrong bytes.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.video.live.LiveType
import co.valmetro.evlera.base.model.video.live.OnAirStatus
import com.squareup.moshi.JsonClass

/**
 * Keep stops code shrinking from removing or renaming the class, since the generated JSON adapter
 * and parcel code depend on it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ExtensionMediaVideo(

    val liveToVod: Boolean = false,
    val infraVideoId: String = "",

    /**
     *  비디오 인코딩 완료 여부
     * */
    val encodingStatus: EncodingStatus = EncodingStatus.NONE,

    val onAirStartAt: Long = 0L,

    val errorCode: Int = 0,

    /**
     * DRM 적용 여부
     * */
    val drmStatus: DrmStatus = DrmStatus.NONE,

    /**
     * 비디오 번호
     * */
    val videoId: Long = 0L,

    val type: VideoType = VideoType.VOD,

    /**
     * 멤버십 전용 여부
     * */
    val membershipOnly: Boolean = false,

    /**
     * 라이브 예고 여부
     * */
    val noticeYn: Boolean = false,

    val message: Int = 0,

    val playCount: Long = 0L,

    val likeCount: Long = 0L,

    val vodId: String = "", //동영상 고유 ID

    val screenOrientation: ScreenOrientation = ScreenOrientation.PORTRAIT,

    /**
     * 라이브 예고 시간
     * */
    val noticeAt: Long = 0L,

    val previewVodId: String = "",

    /**
     * 프리뷰 타입
     * */
    val previewType: PreviewType = PreviewType.NONE,

    /**
     * 프리뷰 여부
     * */
    val previewYn: Boolean = false,

    val paid: Boolean = false,

    /**
     *  비디오 인코딩 진행 상태
     * */
    val secureEncodingStatus: String = "",

    /**
     * 재생 시간
     * */
    val playTime: Long = 0L,

    val serviceId: Int = 0,

    val serviceName: String = "",

    val cancelAt: Long = 0L,

    /**
     * 라이브 전용 여부
     * */
    val liveOnly: Boolean = false,

    /**
     * 라이브 타입
     * */
    val liveType: co.valmetro.evlera.base.model.video.live.LiveType = co.valmetro.evlera.base.model.video.live.LiveType.NONE,

    val liveThumb: Boolean = false,
    val endAt: Long = 0L,
    val publishUrl: String = "",
    val special: Boolean = false,

    /**
     * 알림 타입
     * */
    val notification: NotificationType = NotificationType.OFF,

    val previewInfraVideoId: String = "",

    /**
     * 프리셋 이름
     * */
    val presetName: String = "",

    /**
     * 자막 존재 여부
     * */
    val captioned: Boolean = false,
    val startAt: Long = 0L,
    val multiviewYn: Boolean = false,
    val multiview: MultiView = MultiView.Empty,

    val status: OnAirStatus = OnAirStatus.DONE,

    ) : Parcelable {

    // Reads values back in exactly the order writeToParcel writes them and passes them by position
    // to the primary constructor. Booleans come back true for any nonzero int. Enums are rebuilt
    // with valueOf, which throws if the stored name is not a current constant. Strings use !!,
    // which relies on the writer never storing a null.
    private constructor(parcel: Parcel) :
            this(
                parcel.readInt() != 0,
                parcel.readString()!!,
                EncodingStatus.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readInt(),
                DrmStatus.valueOf(parcel.readString()!!),
                parcel.readLong(),
                VideoType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                ScreenOrientation.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readString()!!,
                PreviewType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt() != 0,
                co.valmetro.evlera.base.model.video.live.LiveType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                NotificationType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                MultiView.CREATOR.createFromParcel(parcel),
                OnAirStatus.valueOf(parcel.readString()!!)
            )

    // Returns 0, so no special content flags are reported.
    override fun describeContents(): Int = 0

    // Each write here must match the same position in the private constructor; adding a field
    // means adding it in both places.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0 because they are read back with readInt() != 0.
        parcel.writeInt(if (liveToVod) 1 else 0)
        parcel.writeString(infraVideoId)
        // Enums are stored by name, so reordering constants is harmless, but renaming one breaks
        // reading parcels written before the rename.
        parcel.writeString(encodingStatus.name)
        parcel.writeLong(onAirStartAt)
        parcel.writeInt(errorCode)
        parcel.writeString(drmStatus.name)
        parcel.writeLong(videoId)
        parcel.writeString(type.name)
        parcel.writeInt(if (membershipOnly) 1 else 0)
        parcel.writeInt(if (noticeYn) 1 else 0)
        parcel.writeInt(message)

        parcel.writeLong(playCount)
        parcel.writeLong(likeCount)

        parcel.writeString(vodId)
        parcel.writeString(screenOrientation.name)
        parcel.writeLong(noticeAt)
        parcel.writeString(previewVodId)
        parcel.writeString(previewType.name)
        parcel.writeInt(if (previewYn) 1 else 0)
        parcel.writeInt(if (paid) 1 else 0)

        parcel.writeString(secureEncodingStatus)
        parcel.writeLong(playTime)
        parcel.writeInt(serviceId)
        parcel.writeString(serviceName)
        parcel.writeLong(cancelAt)
        parcel.writeInt(if (liveOnly) 1 else 0)
        parcel.writeString(liveType.name)
        parcel.writeInt(if (liveThumb) 1 else 0)
        parcel.writeLong(endAt)
        parcel.writeString(publishUrl)
        parcel.writeInt(if (special) 1 else 0)
        parcel.writeString(notification.name)
        parcel.writeString(previewInfraVideoId)
        parcel.writeString(presetName)
        parcel.writeInt(if (captioned) 1 else 0)
        parcel.writeLong(startAt)
        parcel.writeInt(if (multiviewYn) 1 else 0)
        // MultiView writes its own data here with the same flags, and the constructor reads it
        // back through MultiView.CREATOR at this same position. Both sides of MultiView must
        // therefore agree for status to land correctly.
        multiview.writeToParcel(parcel, flags)
        // Status is written last, so it must stay after the multiview data.
        parcel.writeString(status.name)
    }

    companion object {

        /**
         * Built once from all defaults. Because data class equality compares fields, any
         * default-built instance equals it.
         */
        private val Empty = ExtensionMediaVideo()

        /**
         * Returns the same shared instance on every call instead of building a new one.
         */
        val empty: ExtensionMediaVideo
            get() = Empty

        /**
         * JvmField exposes CREATOR as a plain static field, which is how Android's Parcelable
         * machinery finds it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtensionMediaVideo> {

            // Delegates to the private constructor, which consumes this item's values from the
            // parcel's current position.
            override fun createFromParcel(parcel: Parcel): ExtensionMediaVideo {
                return ExtensionMediaVideo(parcel)
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<ExtensionMediaVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
