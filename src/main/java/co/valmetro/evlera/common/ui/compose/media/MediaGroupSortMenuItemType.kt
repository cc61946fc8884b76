/*
 * The two sort orders offered by the media group sort sheet.
 */
package co.valmetro.evlera.common.ui.compose.media

import co.valmetro.evlera.common.ui.compose.wds.WdsMarker

enum class MediaGroupSortMenuItemType : WdsMarker {
    Recent,
    Latest
}
