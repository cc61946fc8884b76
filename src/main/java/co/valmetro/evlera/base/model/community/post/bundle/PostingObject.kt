/*
 * Holds everything needed to upload a community post: target community, author, photo compression
 * and notification settings, keyed photo, video and snippet maps, the request content, and an
 * optional post and settings to restore. Attachments are added one at a time into maps created on
 * first use, and updateUploadedAttachment then copies the current maps into postingContent's
 * attachment. writeToParcel and Creator.createFromParcel must stay in lockstep: every nullable
 * field is preceded by a 0/1 presence flag, every map by its size and then key/value pairs, and
 * both sides handle the fields in the same order.
 */
package co.valmetro.evlera.base.model.community.post.bundle

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.member.isArtist
import co.valmetro.evlera.base.model.community.post.Attachment
import co.valmetro.evlera.base.model.community.post.Photo
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.Snippet
import co.valmetro.evlera.base.model.community.post.Video
import co.valmetro.evlera.base.model.community.post.request.PostingContent

data class PostingObject(
    var postingType: PostingType = PostingType.CREATE_POST,
    var postId: String? = null,
    var communityId: Long = -1,
    var communityName: String? = null,
    var photoCompressQuality: Int = 100,
    var notificationId: Int = -1,
    var fileCacheKey: String? = null,
    var uploadPhotoSize: Int = -1,
    var author: Member? = null,
    var photos: MutableMap<String, Photo>? = null,
    var videos: MutableMap<String, Video>? = null,
    var snippets: MutableMap<String, Snippet>? = null,
    var postingContent: PostingContent? = null,

    // For restoring
    var postForRestore: Post? = null,
    var postSettingForRestore: PostWriteSettingData? = null,

) : Parcelable {

    /**
     * Creates the map on first use and stores the photo under photo.key, so adding a second photo
     * with the same key replaces the first. Maps restored from a parcel are LinkedHashMaps, a
     * HashMap subclass, so the cast also succeeds for them.
     */
    fun addPhoto(photo: Photo) {
        if (photos == null) {
            photos = HashMap()
        }
        (photos as? HashMap)?.put(photo.key, photo)
    }

    /**
     * Same create-then-put pattern as addPhoto, keyed by snippet.key.
     */
    fun addSnippet(snippet: Snippet) {
        if (snippets == null) {
            snippets = HashMap()
        }
        (snippets as? HashMap)?.put(snippet.key, snippet)
    }

    /**
     * Same create-then-put pattern as addPhoto, keyed by video.key.
     */
    fun addVideo(video: Video) {
        if (videos == null) {
            videos = HashMap()
        }
        (videos as? HashMap)?.put(video.key, video)
    }

    /**
     * Only entries flagged isNew count. With no photo map at all, the result is an empty list
     * rather than null.
     */
    fun getUploadingPhotos() = photos?.values?.toList()?.filter { it.isNew } ?: listOf()

    fun getUploadingVideos() = videos?.values?.toList()?.filter { it.isNew } ?: listOf()

    /**
     * Does nothing while postingContent is null. Otherwise it keeps the other content fields and
     * replaces only the attachment, built from the current photo, video and snippet maps.
     */
    fun updateUploadedAttachment() {
        postingContent = postingContent?.copy(
            attachment = Attachment(
                photos,
                videos,
                snippets
            )
        )
    }

    /**
     * Snippets are not counted: 2 photos, 1 video and 3 snippets give 3.
     */
    fun getTotalAttachmentCount(): Int {
        return (videos?.size ?: 0) + (photos?.size ?: 0)
    }

    /**
     * False when no author is set.
     */
    val isAuthorArtist: Boolean
        get() = author?.let {
            it.isArtist
        } ?: false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the parcel layout that Creator.createFromParcel reads back.
     * Adding, removing or reordering a field on one side only would shift every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        postingType.writeToParcel(out, flags)
        out.writeString(postId)
        out.writeLong(communityId)
        out.writeString(communityName)
        out.writeInt(photoCompressQuality)
        out.writeInt(notificationId)
        out.writeString(fileCacheKey)
        out.writeInt(uploadPhotoSize)

        // A 0 flag means null and nothing else follows. A 1 flag is followed by the value itself.
        if (author == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            author!!.writeToParcel(out, flags)
        }

        // Map layout is flag, size, then key and value for each entry. Two photos write 1, 2,
        // key1, photo1, key2, photo2.
        if (photos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(photos!!.size)
            for ((key, photo) in photos!!) {
                out.writeString(key)
                photo.writeToParcel(out, flags)
            }
        }

        if (videos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(videos!!.size)
            for ((key, video) in videos!!) {
                out.writeString(key)
                video.writeToParcel(out, flags)
            }
        }

        if (snippets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(snippets!!.size)
            for ((key, snippet) in snippets!!) {
                out.writeString(key)
                snippet.writeToParcel(out, flags)
            }
        }

        // Written with PostingContent's own writeToParcel and read back through parcelableCreator,
        // so both sides must agree on that class's layout.
        if (postingContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            postingContent!!.writeToParcel(out, flags)
        }

        if (postForRestore == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            postForRestore!!.writeToParcel(out, flags)
        }

        if (postSettingForRestore == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            postSettingForRestore!!.writeToParcel(out, flags)
        }
    }

    companion object {
        const val POST_SAVE_UNSEND_KEY = "post_save_unsend"

        @JvmField
        val CREATOR: Parcelable.Creator<PostingObject> = Creator()
    }

    class Creator : Parcelable.Creator<PostingObject> {
        /**
         * Named arguments are evaluated in the order they appear, so this list must match the
         * write order in writeToParcel exactly.
         */
        override fun createFromParcel(parcel: Parcel) = PostingObject(
            postingType = PostingType.CREATOR.createFromParcel(parcel),
            postId = parcel.readString(),
            communityId = parcel.readLong(),
            communityName = parcel.readString(),
            photoCompressQuality = parcel.readInt(),
            notificationId = parcel.readInt(),
            fileCacheKey = parcel.readString(),
            uploadPhotoSize = parcel.readInt(),
            author = if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
            photos = if (parcel.readInt() == 0) {
                null
            } else {
                // Reads the entry count written before the pairs.
                val length = parcel.readInt()
                // A LinkedHashMap keeps entries in the order they were read, which is the
                // iteration order of the map that was written. The !! relies on keys having been
                // written as non-null strings.
                val map = linkedMapOf<String, Photo>()
                repeat(length) {
                    map[parcel.readString()!!] = Photo.CREATOR.createFromParcel(parcel)
                }
                map
            },
            videos = if (parcel.readInt() == 0) {
                null
            } else {
                val length = parcel.readInt()
                val map = linkedMapOf<String, Video>()
                repeat(length) {
                    map[parcel.readString()!!] = Video.CREATOR.createFromParcel(parcel)
                }
                map
            },
            snippets = if (parcel.readInt() == 0) {
                null
            } else {
                val length = parcel.readInt()
                val map = linkedMapOf<String, Snippet>()
                repeat(length) {
                    map[parcel.readString()!!] = Snippet.CREATOR.createFromParcel(parcel)
                }
                map
            },
            postingContent = if (parcel.readInt() == 0) null else parcelableCreator<PostingContent>().createFromParcel(
                parcel
            ),
            postForRestore = if (parcel.readInt() == 0) null else Post.CREATOR.createFromParcel(
                parcel
            ),
            postSettingForRestore = if (parcel.readInt() == 0) null else PostWriteSettingData.CREATOR.createFromParcel(
                parcel
            ),
        )

        /**
         * Gives the framework an array of the requested size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<PostingObject>(size)
    }
}
