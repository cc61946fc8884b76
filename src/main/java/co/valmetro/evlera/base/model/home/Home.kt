/*
 * Holds one decoded Home payload of banner, community, post, artist-member and feed data plus a DM
 * flag; every property has a default of empty, null or false, so absent JSON keys fall back to
 * these.
 */
package co.valmetro.evlera.base.model.home

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import com.squareup.moshi.JsonClass

/**
 * Keep stops shrinking from removing the class, which HomeJsonAdapter constructs, in part through
 * reflection.
 */
@Keep
@JsonClass(
    generateAdapter = true,
)
data class Home(
    val mainBanners: List<MainBanner> = emptyList(),
    val myArtist: List<Community> = emptyList(),
    val onAirLives: List<Post> = emptyList(),
    val featuredArtist: List<Community> = emptyList(),
    val fromArtist: List<ArtistMember> = emptyList(),
    val recommendSlot: RecommendSlot? = null,
    val feed: WResponse<Post>? = null,
    val isDmSubscribed: Boolean = false,
)
