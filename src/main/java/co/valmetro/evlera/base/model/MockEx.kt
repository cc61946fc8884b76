/*
 * Builds fixed sample model objects (banners, members, posts and media products) from literal
 * values. Each function constructs fresh instances on every call, and the only shared state is the
 * three URL constants used as image sources. Output is fixed except for membersMock, which picks
 * its list from the uptime clock. membershipMock and allListMock simply delegate to postArrayMock,
 * so all three post lists have the same contents.
 */
package co.valmetro.evlera.base.model

import android.os.SystemClock
import co.valmetro.evlera.base.model.banner.MediaBanner
import co.valmetro.evlera.base.model.banner.MediaBannerContent
import co.valmetro.evlera.base.model.banner.MediaBannerContentType
import co.valmetro.evlera.base.model.banner.MediaLanding
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.member.ProfileType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.MediaProduct
import co.valmetro.evlera.base.model.product.ProductName

object MockEx {

    /**
     * These are placeholder image URLs. VIDEO_THUMB_URL serves both as a banner image and as a
     * member profile image, so changing it affects both.
     */
    const val PROFILE_URL              = "http://images-beta.example/profile/upload_profile.png"
    const val VIDEO_THUMB_URL          = "https://media-beta.example/thumb/video_thumb.jpg"
    const val VERTICAL_THUMB_URL       = "https://thumbs-beta.example/v/upload_vertical_thumb.jpeg"

    /**
     * Returns four banners, one per layout case: title and subtitle, title only, subtitle only,
     * and a very long repeated title and subtitle. contentType is set to match which text fields
     * are filled. All four share the same image and landing URL, so only content and contentType
     * differ.
     */
    fun mediaBannerList(): List<MediaBanner> {
        return listOf(
            MediaBanner(
                bannerId = 1,
                content = MediaBannerContent(
                    imageUrl = VIDEO_THUMB_URL,
                    firstTitle = "메인 타이틀",
                    subTitle = "서브 타이틀",
                ),
                contentType = MediaBannerContentType.IMAGE_TITLE_SUBTITLE,
                landing = MediaLanding(
                    landingUrl = "evlera://{1}"
                )
            ),
            MediaBanner(
                bannerId = 2,
                content = MediaBannerContent(
                    imageUrl = VIDEO_THUMB_URL,
                    firstTitle = "메인 타이틀, 서브 없음 - media",
                ),
                contentType = MediaBannerContentType.IMAGE_TITLE,
                landing = MediaLanding(
                    landingUrl = "evlera://{1}"
                )
            ),
            MediaBanner(
                bannerId = 3,
                content = MediaBannerContent(
                    imageUrl = VIDEO_THUMB_URL,
                    subTitle = "메인타이틀 없음, 서브 타이틀",
                ),
                contentType = MediaBannerContentType.IMAGE_SUBTITLE,
                landing = MediaLanding(
                    landingUrl = "evlera://{1}"
                )
            ),
            MediaBanner(
                bannerId = 4,
                content = MediaBannerContent(
                    imageUrl = VIDEO_THUMB_URL,
                    firstTitle = "메인 타이틀 메인 타이틀 메인 타이틀 메인 타이틀 메인 타이틀 메인 타이틀 메인 타이틀 메인 타이틀 메인 타이틀 메인 타이틀",
                    subTitle = "서브 타이틀 서브 타이틀 서브 타이틀 서브 타이틀 서브 타이틀 서브 타이틀 서브 타이틀 서브 타이틀 서브 타이틀 서브 타이틀",
                ),
                contentType = MediaBannerContentType.IMAGE_TITLE_SUBTITLE,
                landing = MediaLanding(
                    landingUrl = "evlera://{1}"
                )
            )
        )
    }

    /**
     * Returns zero, one or two members depending on the current uptime, so repeated calls can give
     * lists of different sizes.
     */
    fun membersMock(): List<Member> {
        // uptimeMillis modulo 3 chooses the case. For example, 10001 gives 10001 % 3 = 2 and two
        // members, 10000 gives 1 and one member, and 9999 gives 0 and falls to else. The remainder
        // is always 0 to 2, so toInt cannot overflow.
        return when ((SystemClock.uptimeMillis() % 3).toInt()) {
            2 -> {
                // The second member uses the video thumbnail as its profile image, so the two
                // entries show different pictures.
                listOf(
                    Member(
                        profileImageUrl = PROFILE_URL
                    ),
                    Member(
                        profileImageUrl = VIDEO_THUMB_URL
                    )
                )
            }
            1 -> {
                listOf(
                    Member(
                        profileImageUrl = PROFILE_URL
                    )
                )
            }
            else -> {
                // Remainder 0 yields an empty list, which covers the no-members case.
                emptyList()
            }
        }
    }

    fun communityMemberUser(): Member {
        // Relies entirely on Member's constructor defaults, unlike the artist variant, which sets
        // name, type and image.
        return Member()
    }

    fun communityMemberArtist(): Member {
        // This is the only member built with ProfileType.ARTIST. It also sets a profile name and
        // PROFILE_URL.
        return Member(
            profileName = "JungKook",
            profileType = ProfileType.ARTIST,
            profileImageUrl = PROFILE_URL
        )
    }

    fun postRehearsalMock(): Post {
        // Has the same shape as postMock but with rehearsal set to true. It differs from postMock
        // only in that flag, the title and the community name.
        return Post(
            title = "Rehearsal Title",
            rehearsal = true,
            community = Community(
                communityName = "Rehearsal Channel",
            )
        )
    }

    fun postMock(): Post {
        return Post(
            title = "Preview Title",
            community = Community(
                communityName = "JeongHan",
            )
        )
    }

    /**
     * Returns five posts that mix short and long text. The second has a long title, the third a
     * long community name, and the fourth both, with short ones around them.
     */
    fun postArrayMock(): List<Post> {
        return listOf(
            Post(
                title = "Preview Title 1",
                community = Community(
                    communityName = "JeongHan 1",
                )
            ),
            Post(
                title = "Preview Title 2 제목이 긴 포스트, 길게길게, 안녕안녕",
                community = Community(
                    communityName = "JeongHan 2",
                )
            ),
            Post(
                title = "커뮤니티 이름이 긴 포스트",
                community = Community(
                    communityName = "커뮤니티 이름이 길어요~~ 롱롱 ~~~ 롱롱롱 ~~~JeongHan 3",
                )
            ),
            Post(
                title = "제목과 커뮤니티 이름이 모두 긴 포스트 ~~~~~~~~~~~~~~~~~~~~~ 아 길다 4",
                community = Community(
                    communityName = "커뮤니티 이름 늘리기 ~~~~~~~~~~~~~~~~~~~~~~~~~ JeongHan 4",
                )
            ),
            Post(
                title = "Preview Title 5",
                community = Community(
                    communityName = "JeongHan 5",
                )
            )
        )
    }

    /**
     * Returns six products, each with "ko" as default locale and a single "ko" name entry, all
     * using the same vertical thumbnail. mediaCount runs 1, 3, 4, 5, 6 and ends at 0, so a product
     * with no media is included.
     */
    fun packageArrayMock(): List<MediaProduct> {
        return arrayOf(
            MediaProduct(
                productId = "testProduct1",
                displayName = ProductName(
                    defaultLocale = "ko",
                    values = mapOf("ko" to "테스트 패키지1 미디어 1")
                ),
                mediaCount = 1,
                verticalThumbnailUrl = VERTICAL_THUMB_URL,
            ),
            MediaProduct(
                productId = "testProduct2",
                displayName = ProductName(
                    defaultLocale = "ko",
                    values = mapOf("ko" to "테스트 패키지2 미디어 3")
                ),
                mediaCount = 3,
                verticalThumbnailUrl = VERTICAL_THUMB_URL,
            ),
            MediaProduct(
                productId = "testProduct3",
                displayName = ProductName(
                    defaultLocale = "ko",
                    values = mapOf("ko" to "테스트 패키지3 미디어 4")
                ),
                mediaCount = 4,
                verticalThumbnailUrl = VERTICAL_THUMB_URL,
            ),
            MediaProduct(
                productId = "testProduct4",
                displayName = ProductName(
                    defaultLocale = "ko",
                    values = mapOf("ko" to "테스트 패키지4 미디어 5")
                ),
                mediaCount = 5,
                verticalThumbnailUrl = VERTICAL_THUMB_URL,
            ),
            MediaProduct(
                productId = "testProduct5",
                displayName = ProductName(
                    defaultLocale = "ko",
                    values = mapOf("ko" to "테스트 패키지5 미디어 6")
                ),
                mediaCount = 6,
                verticalThumbnailUrl = VERTICAL_THUMB_URL,
            ),
            MediaProduct(
                productId = "testProduct6",
                displayName = ProductName(
                    defaultLocale = "ko",
                    values = mapOf("ko" to "테스트 패키지6 미디어 0")
                ),
                mediaCount = 0,
                verticalThumbnailUrl = VERTICAL_THUMB_URL,
            )
        ).filterNotNull().toList()
    }

    /**
     * Returns the same five posts as postArrayMock, as a new list built on each call.
     */
    fun membershipMock(): List<Post> {
        return postArrayMock()
    }

    /**
     * Also delegates to postArrayMock, so its contents match membershipMock exactly.
     */
    fun allListMock(): List<Post> {
        return postArrayMock()
    }
}
