/*
 * Gives each of the three media groups a string resource id through HasResId; the group set is
 * closed, so any when over it can be exhaustive.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.annotation.Keep
import co.valmetro.evlera.common.ui.R

@Keep
sealed class MediaGroupItem(override val resId: Int) : HasResId {
    @Keep
    object PackageVideo : MediaGroupItem(R.string.mediaGroupPackageVideo)

    @Keep
    object PackageImage : MediaGroupItem(R.string.mediaGroupPackageImage)

    @Keep
    object RelatedMedia : MediaGroupItem(R.string.media_group_related_title)
}
