/*
 * Lists the app's screens, using each constant's name as its route and flagging tab screens, some
 * with a string resource for their label.
 */
package co.valmetro.tv.evlera.navigation

import android.content.Context
import androidx.annotation.StringRes

import co.valmetro.tv.evlera.ui.R

enum class WTvCommonScreens(
  val isTabItem: Boolean = false,
  @StringRes val screenNameId: Int = -1,
) {
  LOGIN,
  MAIN,
  HOME(isTabItem = true, screenNameId = R.string.tab_home),
  ARTIST(isTabItem = true, screenNameId = R.string.tab_artist),
  MY_MEDIA(isTabItem = true, screenNameId = R.string.tab_my_media),
  SETTING(isTabItem = true),
  SETTING_DETAIL,
  PLAYBACK,
  PRODUCT_END,
  COMMUNITY,
  COMMUNITY_POSTS,
  COMMUNITY_PRODUCTS,
  COMMUNITY_CONTINUE_WATCHING,
  COMMUNITY_ADMIN_CATEGORY,
  SAMPLE,
  ;

  val route: String
    get() = name

  /**
   * Entries left at the -1 default, such as SETTING, fail the resource lookup and yield an empty
   * string.
   */
  fun getLocalizedName(context: Context): String = runCatching {
    context.getString(screenNameId)
  }.getOrDefault("")
}
