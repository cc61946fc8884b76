/*
 * Models one media row that is stored in Room, passed between components as a Parcelable and
 * copied into TV preview-program builders. convertMedia maps a remote Media object into this row,
 * using defaults for missing numbers and flags. writeToParcel and Creator must keep the same field
 * order. copyToBuilder turns the stored fields into preview-program metadata.
 */
package co.valmetro.tv.evlera.data.datasource.local.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.tvprovider.media.tv.BasePreviewProgram
import co.valmetro.tv.evlera.data.datasource.remote.model.Media
import co.valmetro.tv.evlera.utility.convertTimeToLocalDateTime

/**
 * Room maps this class to a table named ChannelMedia, keyed by id; the DAO queries rely on that
 * table name.
 */
@Entity
data class ChannelMedia(

    @PrimaryKey val id: String,
    var channelId: String,
    val communityId: Int,
    val body: String,
    val type: String,
    val thumbnailPath: String,
    val videoId: Int,
    val playTime: Int,
    var playPosition: Int,
    val title: String,
    val level: String,
    val likeCount: Int,
    val playCount: Int,
    val createdAt: String,
    val releaseAt: String,
    var isNew: Boolean,
    var isWatchNext: Boolean = false

    ) : Parcelable {

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
         * looks for it.
         */
        @JvmField
        val CREATOR = Creator()

        /**
         * Every converted row gets channelId "1". releaseAt takes media.updatedAt, and
         * playPosition takes lastPlaytime. Null numbers become 0 and a null isNew becomes false.
         * Nullable values passed through toString() become the literal text "null", not an empty
         * string. isWatchNext is left at its default of false.
         */
        fun convertMedia(media: Media) = ChannelMedia(
            media.id.toString(),
            "1",
            media.communityId ?: 0,
            media.body.toString(),
            media.type.toString(),
            media.thumbnailPath.toString(),
            media.video?.id ?: 0,
            media.totalPlaytime ?: 0,
            media.lastPlaytime ?: 0,
            media.title.toString(),
            media.level.toString(),
            media.likeCount ?: 0,
            media.playCount ?: 0,
            media.createdAt.toString(),
            media.updatedAt.toString(),
            media.isNew ?: false
        )

        /**
         * Builds a fixed sample row for channel "evlera_channel_1" with isNew true and isWatchNext
         * at its default false.
         */
        fun createDummyData(): ChannelMedia = ChannelMedia(
            "watch_next_video",
            "evlera_channel_1",
            2,
            "Watch Next 테스트 영상입니다.",
            "VIDEO",
            "https://cdn.example/admin/sx640/png/a33d15b001b54a5bb8d6778d2d6de78a643.png",
            100505,
            375,
            80,
            "Lumen 만의 숲으로 놀러오세요",
            "free",
            343,
            39214,
            "2020-09-29T17:05:28+09:00",
            "2020-09-29T17:05:28+09:00",
            true
        )

    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in Creator.createFromParcel exactly, because
     * parcels carry no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(channelId)
        parcel.writeInt(communityId)
        parcel.writeString(body)
        parcel.writeString(type)
        parcel.writeString(thumbnailPath)
        parcel.writeInt(videoId)
        parcel.writeInt(playTime)
        parcel.writeInt(playPosition)
        parcel.writeString(title)
        parcel.writeString(level)
        parcel.writeInt(likeCount)
        parcel.writeInt(playCount)
        parcel.writeString(createdAt)
        parcel.writeString(releaseAt)
        // Booleans are written as ints, 1 or 0, and read back with != 0.
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeInt(if (isWatchNext) 1 else 0)
    }

    class Creator : Parcelable.Creator<ChannelMedia> {

        /**
         * Reads the fields in writeToParcel's order. The !! on each string throws if a null string
         * was written, so only parcels with all strings present can be read.
         */
        override fun createFromParcel(parcel: Parcel): ChannelMedia {
            return ChannelMedia(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an all-null array of the requested length, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<ChannelMedia?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Fills the builder's common preview-program fields and returns nothing, so the caller must
     * build the program afterwards. The release date is only the year. If
     * convertTimeToLocalDateTime returns null, the null-safe chain still calls toString and passes
     * "null". playTime and playPosition are passed as the duration and last-position values
     * unchanged.
     */
    fun <T : BasePreviewProgram.Builder<*>> copyToBuilder(builder: T) {
        builder
            .setContentId(id)
            .setTitle(title)
            // clip
            .setType(4)
            .setAuthor("Streamly")
            .setDescription(body)
            .setReleaseDate(convertTimeToLocalDateTime(releaseAt)?.year.toString())
            .setDurationMillis(playTime)
            .setLastPlaybackPositionMillis(playPosition)
            .setPosterArtUri(Uri.parse(thumbnailPath))
            // 16:9
            .setPosterArtAspectRatio(0)
    }

}
