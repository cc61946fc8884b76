/*
 * Tabs of the product end screen, each holding the string resource of its title.
 */
package co.valmetro.tv.evlera.ui.product.end

import androidx.annotation.StringRes

enum class WTvProductTab(@StringRes val titleRes: Int) {
    PACKAGE_VIDEO(co.valmetro.tv.evlera.R.string.community_tab_title_member_only),
    DETAIL(co.valmetro.tv.evlera.R.string.community_tab_title_detail),
}
