/*
 * Holds a page of a member's moment posts with optional paging info and parcels it as a presence
 * flag and the Page, then the post count and each Post in list order. createFromParcel reads these
 * back in the same sequence.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.response.Page
import com.squareup.moshi.JsonClass

/**
 * 멤버의 모멘트 피드
 *
 * @property data Moment 포스트 목록
 */
@Keep
@JsonClass(generateAdapter = true)
data class AuthorMomentPosts(
    val paging: Page? = null,
    val data: List<Post> = listOf()
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 marks a null paging, and a 1 is followed by the data that Page.writeToParcel writes.
        paging.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AuthorMomentPosts> {
        override fun createFromParcel(parcel: Parcel): AuthorMomentPosts {
            return AuthorMomentPosts(
                paging = if (parcel.readInt() == 0) null else Page.CREATOR.createFromParcel(parcel),
                data = mutableListOf<Post>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(Post.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AuthorMomentPosts?> {
            return arrayOfNulls(size)
        }
    }
}
