/*
 * Holds fixed Compose content for the media screens as singleton objects and lambda instances,
 * each rendering one piece of UI with constant arguments. The four MediaAppBarKt values wrap their
 * content with composableLambdaInstance under a constant key. The other objects implement
 * Function0 to Function3 so they can be passed wherever such a function type is expected, and each
 * invoke forwards to one named method. Every render method has the same shape: test the masked
 * changed bits together with composer.z() and take the k0 branch when both hold, otherwise emit
 * content between r0 and q0 calls guarded by ComposerKt.c0(). Callback arguments are filled with
 * sibling objects from this file, none of which has fields.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.e1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.model.community.post.Post

/**
 * Every nested object is a Kotlin singleton, so the same instance is shared by every caller that
 * refers to it.
 */
object ComposableSingletons {

    /**
     * Kotlin creates the four values once, when MediaAppBarKt is first accessed, and each keeps
     * its constant key from then on.
     */
    object MediaAppBarKt {
        /**
         * The false argument is the tracked flag of composableLambdaInstance, and the
         * AppBarFirstContent object is the block.
         */
        val firstContent: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(1840897375, false,
            AppBarFirstContent
        )
        val secondContent: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-1404200706, false,
            AppBarSecondContent
        )
        val thirdContent: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(149448290, false,
            AppBarThirdContent
        )
        /**
         * Unlike the three values above, this block is written inline, so its rendering steps are
         * visible here.
         */
        val liveBadgeContent: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-827383849, false) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.z()) {
                composer.k0()
            } else {
                // r0 and q0 bracket the body, each behind its own c0() check; r0 gets the same key
                // passed to composableLambdaInstance above, the incoming changed value, -1 and a
                // source-location string.
                if (ComposerKt.c0()) {
                    ComposerKt.r0(
                        -827383849, changed, -1,
                        "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$MediaAppBarKt.lambda-4.<anonymous> (MediaAppBar.kt:118)"
                    )
                }
                // The arguments are null, the LIVE badge type and two sibling action objects,
                // followed by the composer and the ints 3504 and 1.
                showLiveAppBar(
                    null, UiBadgeType.LIVE,
                    LiveBadgeClickAction,
                    LiveBadgeLongClickAction, composer, 3504, 1
                )
                if (ComposerKt.c0()) {
                    ComposerKt.q0()
                }
            }
        }
    }

    /**
     * Its Function3 shape takes a LazyItemScope first, which lets it serve as the content of a
     * lazy-list item.
     */
    object MediaEndBottomSpacer30 : Function3<LazyItemScope, Composer, Int, Unit> {

        @Composable
        fun renderSpacer30(
            item: LazyItemScope,
            composer: Composer,
            changed: Int
        ) {
            // Mask 81 keeps bits 0, 4 and 6 of changed (1 + 16 + 64), and only a masked value of
            // exactly 16 allows the k0 branch. For example, changed = 18 masks to 16 and leaves
            // the choice to z(), while changed = 17 masks to 17 and always renders.
            if ((changed and 81) == 16 && composer.z()) {
                composer.k0()
            } else {
                if (ComposerKt.c0()) {
                    ComposerKt.r0(
                        1136107879, changed, -1,
                        "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$MediaEndBottomKt.lambda-1.<anonymous> (MediaEndBottom.kt:209)"
                    )
                }
                // Passes a Modifier built by SizeKt.i with 30.dp to e1_2.a. The 22 and 8 objects
                // below differ from this one only in the dp value, key and source string.
                e1_2.a(SizeKt.i(Modifier, 30.dp), composer, 6)
                if (ComposerKt.c0()) {
                    ComposerKt.q0()
                }
            }
        }

        /**
         * All three arguments pass straight through, so any API expecting (LazyItemScope,
         * Composer, Int) -> Unit can take this object.
         */
        override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
            renderSpacer30(p1, p2, p3)
        }
    }

    /**
     * Same structure as MediaEndBottomSpacer30, so changing one spacer's size leaves the others
     * untouched.
     */
    object MediaEndBottomSpacer22 : Function3<LazyItemScope, Composer, Int, Unit> {

        @Composable
        fun renderSpacer22(
            item: LazyItemScope,
            composer: Composer,
            changed: Int
        ) {
            if ((changed and 81) == 16 && composer.z()) {
                composer.k0()
            } else {
                if (ComposerKt.c0()) {
                    ComposerKt.r0(
                        -2071448304, changed, -1,
                        "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$MediaEndBottomKt.lambda-6.<anonymous> (MediaEndBottom.kt:372)"
                    )
                }
                // The 22.dp size is the only rendering difference from the 30 and 8 variants.
                e1_2.a(SizeKt.i(Modifier, 22.dp), composer, 6)
                if (ComposerKt.c0()) {
                    ComposerKt.q0()
                }
            }
        }

        override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
            renderSpacer22(p1, p2, p3)
        }
    }

    /**
     * Third spacer variant, whose key and source string differ from the two above.
     */
    object MediaEndBottomSpacer8 : Function3<LazyItemScope, Composer, Int, Unit> {

        @Composable
        fun renderSpacer8(
            item: LazyItemScope,
            composer: Composer,
            changed: Int
        ) {
            if ((changed and 81) == 16 && composer.z()) {
                composer.k0()
            } else {
                if (ComposerKt.c0()) {
                    ComposerKt.r0(
                        948595346, changed, -1,
                        "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$MediaEndBottomKt.lambda-7.<anonymous> (MediaEndBottom.kt:387)"
                    )
                }
                // 8.dp is the size handed to SizeKt.i here.
                e1_2.a(SizeKt.i(Modifier, 8.dp), composer, 6)
                if (ComposerKt.c0()) {
                    ComposerKt.q0()
                }
            }
        }

        override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
            renderSpacer8(p1, p2, p3)
        }
    }

    /**
     * Renders the bottom tab with a fixed three-item list; the listOf order is the order
     * mediaBottomTab receives.
     */
    object MediaGroupBlock : Function2<Composer, Int, Unit> {

        @Composable
        fun renderMediaGroup(composer: Composer, changed: Int) {
            // Same mask-11 test as liveBadgeContent: changed = 2 can reach k0, while changed = 10
            // masks to 10 and always renders.
            if ((changed and 11) == 2 && composer.z()) {
                composer.k0()
            } else {
                if (ComposerKt.c0()) {
                    ComposerKt.r0(
                        438337861, changed, -1,
                        "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$MediaEndBottomKt.lambda-8.<anonymous> (MediaEndBottom.kt:425)"
                    )
                }
                // After the list come 0, 0.0f and MediaGroupItemHandler, then the composer and the
                // ints 24640 and 13.
                mediaBottomTab(
                    null,
                    listOf( MediaGroupItem.PackageVideo,
                        MediaGroupItem.PackageImage,
                        MediaGroupItem.RelatedMedia),
                    0,
                    0.0f,
                    MediaGroupItemHandler,
                    composer, 24640, 13
                )
                if (ComposerKt.c0()) {
                    ComposerKt.q0()
                }
            }
        }

        override fun invoke(p1: Composer, p2: Int) {
            renderMediaGroup(p1, p2)
        }
    }

    /**
     * Given to mediaBottomTab as its MediaGroupItem callback; invoke forwards to handleItem, whose
     * body is empty.
     */
    object MediaGroupItemHandler : Function1<MediaGroupItem, Unit> {

        fun handleItem(item: MediaGroupItem) {
        }

        override fun invoke(p1: MediaGroupItem) {
            handleItem(p1)
        }
    }

    /**
     * Renders a sort header with constant values, using the same mask-11 test as the other
     * Function2 blocks.
     */
    object RecentHeaderBlock : Function2<Composer, Int, Unit> {

        @Composable
        fun renderRecentHeader(composer: Composer, changed: Int) {
            if ((changed and 11) == 2 && composer.z()) {
                composer.k0()
            } else {
                if (ComposerKt.c0()) {
                    ComposerKt.r0(
                        1700620743, changed, -1,
                        "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$MediaEndBottomKt.lambda-9.<anonymous> (MediaEndBottom.kt:474)"
                    )
                }
                // The named arguments give no category, an item count of 100, the tab label Recent
                // and RecentHeaderAction as the click listener.
                mediaCategorySort(
                    categoryName = null,
                    itemCount = 100,
                    sortTabName = "Recent",
                    sortTabClickListener = RecentHeaderAction,
                    composer = composer, changed = 3504, mask1 = 1
                )
                if (ComposerKt.c0()) {
                    ComposerKt.q0()
                }
            }
        }

        override fun invoke(p1: Composer, p2: Int) {
            renderRecentHeader(p1, p2)
        }
    }

    /**
     * Passed as sortTabClickListener above; invoke forwards to an empty onInvoke.
     */
    object RecentHeaderAction : Function0<Unit> {

        fun onInvoke() {
        }

        override fun invoke() {
            onInvoke()
        }
    }

    /**
     * Renders a card row from fixed arguments, with the same r0 and q0 bracketing as its siblings.
     */
    object PostListBlock : Function2<Composer, Int, Unit> {

        @Composable
        fun renderPostList(composer: Composer, changed: Int) {
            if ((changed and 11) == 2 && composer.z()) {
                composer.k0()
            } else {
                if (ComposerKt.c0()) {
                    ComposerKt.r0(
                        -1829456620, changed, -1,
                        "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$MediaEndBottomKt.lambda-10.<anonymous> (MediaEndBottom.kt:672)"
                    )
                }
                // emptyList<Post>() hands the row no posts, and PostHandler is passed as the Post
                // callback.
                packageImageCardRow(
                    null,
                    emptyList<Post>(),
                    false,
                    null,
                    PostHandler, composer,
                    24624, 13
                )
                if (ComposerKt.c0()) {
                    ComposerKt.q0()
                }
            }
        }

        override fun invoke(p1: Composer, p2: Int) {
            renderPostList(p1, p2)
        }
    }

    /**
     * Matches the Function1<Post, Unit> slot of packageImageCardRow; invoke forwards each Post to
     * an empty handlePost.
     */
    object PostHandler : Function1<Post, Unit> {

        fun handlePost(post: Post) {
        }

        override fun invoke(p1: Post) {
            handlePost(p1)
        }
    }

    /**
     * Renders one card with a constant title string.
     */
    object SeasonTitleBlock : Function2<Composer, Int, Unit> {

        @Composable
        fun renderSeasonTitle(composer: Composer, changed: Int) {
            if ((changed and 11) == 2 && composer.z()) {
                composer.k0()
            } else {
                if (ComposerKt.c0()) {
                    ComposerKt.r0(
                        563211320, changed, -1,
                        "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$MediaEndBottomKt.lambda-11.<anonymous> (MediaEndBottom.kt:681)"
                    )
                }
                packageImageCard(
                    null,
                    null,
                    "SEASON\u2019S GREETINGS (Star Turned Villain) more and more",
                    0L,
                    null,
                    20,
                    false,
                    SeasonTitleAction,
                    composer,
                    12779904, 91
                )
                if (ComposerKt.c0()) {
                    ComposerKt.q0()
                }
            }
        }

        override fun invoke(p1: Composer, p2: Int) {
            renderSeasonTitle(p1, p2)
        }
    }

    /**
     * Passed to packageImageCard above as its only function argument; invoke forwards to an empty
     * onInvoke.
     */
    object SeasonTitleAction : Function0<Unit> {

        fun onInvoke() {
        }

        override fun invoke() {
            onInvoke()
        }
    }

    /**
     * Has the same Function0 shape as RecentHeaderAction and SeasonTitleAction, with invoke
     * forwarding to an empty onInvoke.
     */
    object MediaEndBottomAction : Function0<Unit> {

        fun onInvoke() {
        }

        override fun invoke() {
            onInvoke()
        }
    }
}
