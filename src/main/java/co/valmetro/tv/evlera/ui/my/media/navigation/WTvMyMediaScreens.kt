/*
 * Lists the My Media sub-screens. Each constant holds a string resource id for its label, and its
 * name serves as its navigation route.
 */
package co.valmetro.tv.evlera.ui.my.media.navigation

import co.valmetro.tv.evlera.ui.WTvResources

enum class WTvMyMediaScreens(val screenNameId: Int = -1) {
    CONTINUE_WATCHING(WTvResources.string.continueWatching),
    PURCHASE_HISTORY(WTvResources.string.purchaseHistory),
    DIGI_CODE_HISTORY(WTvResources.string.digiCodeHistory),
    ;

    fun getName(): String {
        return name
    }
}
