/*
 * Adds one NavController helper per screen. Each helper packs that screen's arguments into a
 * Bundle under string keys and passes the route, the bundle and an optional NavParams to
 * navigateInternal, which chooses between id-based and route-based navigation. createNavOptions
 * turns a NavParams into NavOptions, and the shared NavParams.default means no options at all. The
 * main and setting helpers call navigate directly instead.
 */
package co.valmetro.tv.evlera.navigation

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.navOptions

import co.valmetro.tv.evlera.data.model.WTvCommunityCategoryType
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getVideoId
import co.valmetro.evlera.base.model.product.Product

/**
 * The check compares by identity, so only the NavParams.default instance gives null; an equal but
 * separate instance still builds options. When popupRoute is empty the builder sets nothing, so
 * launchSingleTop also stays unset.
 */
fun createNavOptions(navParams: NavParams): NavOptions? =
    if (navParams === NavParams.default)
        null
    else
        navOptions {
            if (navParams.popupRoute.isNotEmpty()) {
                popUpTo(navParams.popupRoute) {
                    inclusive = navParams.isInclusive
                    saveState = navParams.isSaveState
                }
                launchSingleTop = navParams.isSingleTop
            }
        }

/**
 * Null when the back stack is empty or the top destination has no route.
 */
fun NavController.getCurrentRoute() = this.currentBackStackEntry?.destination?.route


/**
 * Navigates by route directly, so unlike navigateInternal a failure here is not caught.
 */
fun NavController.navigateToMain() {
  this.navigate(WTvCommonScreens.MAIN.route, createNavOptions(NavParams(WTvCommonScreens.LOGIN.route, true)))
}

fun NavController.navigateToCommunityContinueWatching(communityId: Long) {
  navigateInternal(
    route = WTvCommonScreens.COMMUNITY_CONTINUE_WATCHING.route,
    bundle = bundleOf("communityId" to communityId)
  )
}

fun NavController.navigateToSample(post: Post) {
  navigateInternal(
    route = WTvCommonScreens.SAMPLE.route,
    bundle = bundleOf("post" to post)
  )
}

fun NavController.navigateToCommunity(
  community: Community,
  navParams: NavParams = NavParams(WTvCommonScreens.COMMUNITY.route, true, true),
) {
  navigateInternal(
    route = WTvCommonScreens.COMMUNITY.route,
    bundle = bundleOf("community" to community),
    navParams = navParams
  )
}

fun NavController.navigateToCommunityPosts(communityId: Long, categoryType: WTvCommunityCategoryType) {
  navigateInternal(
    route = WTvCommonScreens.COMMUNITY_POSTS.route,
    bundle = bundleOf("communityId" to communityId, "communityCategory" to categoryType)
  )
}

fun NavController.navigateToCommunityProducts(communityId: Long) {
  navigateInternal(
    route = WTvCommonScreens.COMMUNITY_PRODUCTS.route,
    bundle = bundleOf("communityId" to communityId)
  )
}

/**
 * This key is capitalised, unlike the camel-case keys of the other helpers; whatever reads the
 * bundle has to use the same spelling.
 */
fun NavController.navigateToCommunityAdminCategory(mediaCategorySlot: MediaCategorySlot) {
  navigateInternal(
    route = WTvCommonScreens.COMMUNITY_ADMIN_CATEGORY.route,
    bundle = bundleOf("MediaCategorySlot" to mediaCategorySlot)
  )
}

fun NavController.navigateToSetting() {
  this.navigate(WTvCommonScreens.SETTING.route)
}

fun NavController.navigateToSettingDetail(noticeId: Long) {
  navigateInternal(
    route = WTvCommonScreens.SETTING_DETAIL.route,
    bundle = bundleOf("noticeId" to noticeId)
  )
}

/**
 * Only the post id and its video id travel in the bundle, not the Post itself as in
 * navigateToSample; continueWatching defaults to true.
 */
fun NavController.navigateToPlayback(
  post: Post,
  continueWatching: Boolean = true,
  navParams: NavParams = NavParams(WTvCommonScreens.PLAYBACK.route, true, true),
) {
  navigateInternal(
    route = WTvCommonScreens.PLAYBACK.route,
    bundle = bundleOf(
      "postId" to post.postId,
      "videoId" to post.getVideoId(),
      "continueWatching" to continueWatching
    ),
    navParams = navParams
  )
}

fun NavController.navigateToProductEnd(
  product: Product,
  navParams: NavParams = NavParams(WTvCommonScreens.PRODUCT_END.route, true, true),
) {
  navigateInternal(
    route = WTvCommonScreens.PRODUCT_END.route,
    bundle = bundleOf("product" to product),
    navParams = navParams
  )
}

// Navigates by destination id when arguments are given and the route is in the graph, otherwise by route alone.
// Failures are swallowed.
fun NavController.navigateInternal(route: String, bundle: Bundle?, navParams: NavParams = NavParams.default) {
  runCatching {
    bundle?.let {
      // A graph miss makes this let yield null, so the elvis below navigates by route without the
      // bundle or the NavParams options. A hit returns Unit from navigate, which is not null, so
      // the fallback does not also run.
      this.graph.findNode(route)?.let { destination ->
        this.navigate(destination.id, bundle, createNavOptions(navParams), null)
      }
    } ?: this.navigate(route = route)
  }
}
