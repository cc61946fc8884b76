/*
 * Defines the actions a post's bottom sheet can offer. Each action pairs a fixed icon resource
 * with a title resource and a rule deciding whether it appears. A caller checks isAvailable with a
 * Post and a screen type to choose which entries to show, then calls getTitleRes for each entry's
 * label. Bookmark entries are hidden on POST_END screens, and COPY appears only there. The other
 * entries follow flags derived from the Post.
 */
package co.valmetro.evlera.ui.community.post

import androidx.annotation.DrawableRes as IconRes
import app.res3.R2
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.isBookmarkAvailable
import co.valmetro.evlera.base.model.community.post.isDeleteAvailable
import co.valmetro.evlera.base.model.community.post.isFan
import co.valmetro.evlera.base.model.community.post.isModifyAvailable
import co.valmetro.evlera.base.model.community.post.isMyProfile
import co.valmetro.evlera.base.model.community.post.isReportAvailable

/**
 * The icon is set once per constant, but the title can change with the screen type through
 * getTitleRes.
 */
enum class PostBottomSheetType(
    @IconRes val iconRes: Int
) {
    DO_BOOKMARK(
        R2.Drawable2.e7,
    ) {
        override fun getTitleRes(screenType: PostBottomSheetScreenType): Int {
            return R2.String.c0
        }

        override fun isAvailable(
            post: Post,
            isAuthorMyProfile: Boolean,
            screenType: PostBottomSheetScreenType,
        ): Boolean {
            // A null bookmarked counts as not bookmarked. Off POST_END, when isBookmarkAvailable
            // holds, exactly one of DO_BOOKMARK and CANCEL_BOOKMARK is available.
            val bookmarked = post.bookmarked ?: false
            return !isPostEnd(screenType)
                && post.isBookmarkAvailable
                && !bookmarked
        }
    },
    CANCEL_BOOKMARK(
        R2.Drawable2.f7,
    ) {
        override fun getTitleRes(screenType: PostBottomSheetScreenType): Int {
            return R2.String.S
        }

        override fun isAvailable(
            post: Post,
            isAuthorMyProfile: Boolean,
            screenType: PostBottomSheetScreenType,
        ): Boolean {
            // This mirrors DO_BOOKMARK with the last check inverted, so a null bookmarked hides
            // this entry.
            val bookmarked = post.bookmarked ?: false
            return !isPostEnd(screenType)
                && post.isBookmarkAvailable
                && bookmarked
        }
    },
    COPY(
        R2.Drawable2.i7,
    ) {
        override fun getTitleRes(screenType: PostBottomSheetScreenType): Int {
            return R2.String.f2
        }

        override fun isAvailable(
            post: Post,
            isAuthorMyProfile: Boolean,
            screenType: PostBottomSheetScreenType,
        ): Boolean {
            // Only the screen type decides this, so COPY shows exactly where both bookmark entries
            // are hidden.
            return isPostEnd(screenType)
        }
    },
    EDIT(
        R2.Drawable2.k7,
    ) {
        override fun getTitleRes(screenType: PostBottomSheetScreenType): Int {
            return R2.String.X0
        }

        override fun isAvailable(
            post: Post,
            isAuthorMyProfile: Boolean,
            screenType: PostBottomSheetScreenType
        ): Boolean {
            // The post flag alone decides this, so EDIT appears the same way on every screen type.
            return post.isModifyAvailable
        }
    },
    DELETE(
        R2.Drawable2.j7,
    ) {
        override fun getTitleRes(screenType: PostBottomSheetScreenType): Int {
            return R2.String.R0
        }

        override fun isAvailable(
            post: Post,
            isAuthorMyProfile: Boolean,
            screenType: PostBottomSheetScreenType
        ): Boolean {
            // Like EDIT, this depends only on the post's flag.
            return post.isDeleteAvailable
        }
    },
    SHARE(
        R2.Drawable2.B7,
    ) {
        override fun getTitleRes(screenType: PostBottomSheetScreenType): Int {
            return R2.String.u0
        }

        override fun isAvailable(
            post: Post,
            isAuthorMyProfile: Boolean,
            screenType: PostBottomSheetScreenType
        ): Boolean {
            return false
        }
    },
    REPORT(
        R2.Drawable2.z7,
    ) {
        override fun getTitleRes(screenType: PostBottomSheetScreenType): Int {
            return R2.String.S0
        }

        override fun isAvailable(
            post: Post,
            isAuthorMyProfile: Boolean,
            screenType: PostBottomSheetScreenType
        ): Boolean {
            // Like EDIT, this depends only on the post's flag.
            return post.isReportAvailable
        }
    },
    BLOCK(
        R2.Drawable2.d7,
    ) {
        override fun getTitleRes(screenType: PostBottomSheetScreenType): Int {
            // On COMMUNITY_PROFILE the title is Q. Every other screen type, including
            // NOT_SPECIFIC, gets P0.
            return if (isCommunityProfile(screenType)) R2.String.Q
            else R2.String.P0
        }

        override fun isAvailable(
            post: Post,
            isAuthorMyProfile: Boolean,
            screenType: PostBottomSheetScreenType
        ): Boolean {
            // Both post flags must hold. For example, a fan post whose isMyProfile is true is not
            // offered BLOCK.
            return post.isFan
                && !post.isMyProfile
        }
    };

    abstract fun getTitleRes(screenType: PostBottomSheetScreenType): Int

    /**
     * The defaults let a caller pass only a post. With NOT_SPECIFIC, the bookmark entries can
     * still qualify and COPY cannot.
     */
    abstract fun isAvailable(
        post: Post,
        isAuthorMyProfile: Boolean = false,
        screenType: PostBottomSheetScreenType = PostBottomSheetScreenType.NOT_SPECIFIC,
    ): Boolean

    /**
     * Uses plain enum equality, so only COMMUNITY_PROFILE gives true.
     */
    fun isCommunityProfile(screenType: PostBottomSheetScreenType): Boolean {
        return screenType == PostBottomSheetScreenType.COMMUNITY_PROFILE
    }

    /**
     * Uses plain enum equality, so only POST_END gives true. The bookmark and copy rules depend on
     * this split.
     */
    fun isPostEnd(screenType: PostBottomSheetScreenType): Boolean {
        return screenType == PostBottomSheetScreenType.POST_END
    }
}
