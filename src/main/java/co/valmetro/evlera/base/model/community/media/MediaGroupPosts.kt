/*
 * Holds the groups of community posts shown around a media item and carries them across Android
 * parcels and Moshi JSON. writeToParcel writes each of the four lists as a count followed by its
 * posts, then the single nextPlayVideo post. Creator.createFromParcel reads them back in exactly
 * that order, so any added, removed or reordered field must change both methods together.
 */
package co.valmetro.evlera.base.model.community.media

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.community.post.Post

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaGroupPosts(
    /** Package video posts */
    val packageVideo: List<Post> = emptyList(),
    /** Package image posts */
    val packageImage: List<Post> = emptyList(),
    /** Related media posts */
    val relatedMedia: List<Post> = emptyList(),
    val lastLive: List<Post> = emptyList(),
    /** The next play video */
    val nextPlayVideo: Post = Post.empty
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // The size prefix tells the reader how many Post records follow; an empty list writes
            // only 0.
            writeInt(packageVideo.size)
            packageVideo.forEach {
                it.writeToParcel(this@run, flags)
            }
            writeInt(packageImage.size)
            packageImage.forEach {
                it.writeToParcel(this@run, flags)
            }
            writeInt(relatedMedia.size)
            relatedMedia.forEach {
                it.writeToParcel(this@run, flags)
            }
            writeInt(lastLive.size)
            lastLive.forEach {
                it.writeToParcel(this@run, flags)
            }
            // No prefix is needed here because nextPlayVideo is non-null and defaults to
            // Post.empty, so exactly one Post is always written.
            nextPlayVideo.writeToParcel(this@run, flags)
        }
    }

    companion object {
        /**
         * One shared default instance, so empty returns the same object on every call.
         */
        private val Empty = MediaGroupPosts()

        val empty: MediaGroupPosts
            get() = Empty

        @JvmField
        val CREATOR: Parcelable.Creator<MediaGroupPosts> = Creator()

        const val FIELD_SET = "mediaV1"
        const val MEDIA_TYPES = "VOD,IMAGE,LIVE"
        const val MEDIA_VOD_TYPE = "VOD"

        const val SORT_ORDER_ASC = "ASC"
        const val SORT_ORDER_DESC = "DESC"
    }

    class Creator : Parcelable.Creator<MediaGroupPosts> {
        override fun newArray(size: Int) = arrayOfNulls<MediaGroupPosts>(size)
        /**
         * Reads in the order writeToParcel wrote; each list is sized from its count and filled by
         * repeated Post reads, so a count of 0 gives an empty list and a wrong order would misread
         * every later field.
         */
        override fun createFromParcel(source: Parcel): MediaGroupPosts = source.run {
            MediaGroupPosts(
                packageVideo = readInt().let { size ->
                    ArrayList<Post>(size).also { list ->
                        repeat(size) {
                            list.add(Post.CREATOR.createFromParcel(this))
                        }
                    }
                },
                packageImage = readInt().let { size ->
                    ArrayList<Post>(size).also { list ->
                        repeat(size) {
                            list.add(Post.CREATOR.createFromParcel(this))
                        }
                    }
                },
                relatedMedia = readInt().let { size ->
                    ArrayList<Post>(size).also { list ->
                        repeat(size) {
                            list.add(Post.CREATOR.createFromParcel(this))
                        }
                    }
                },
                lastLive = readInt().let { size ->
                    ArrayList<Post>(size).also { list ->
                        repeat(size) {
                            list.add(Post.CREATOR.createFromParcel(this))
                        }
                    }
                },
                nextPlayVideo = Post.CREATOR.createFromParcel(this)
            )
        }
    }

}
