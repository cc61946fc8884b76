package co.valmetro.evlera.common.ui.compose.media

import androidx.annotation.Keep
import co.valmetro.evlera.common.ui.R2

/**
 * Each case carries its label as a string resource id; LastLive is not a case here.
 */
@Keep
sealed class MediaGroupItem(override val resId: Int) : HasResId {
    @Keep
    object PackageVideo : MediaGroupItem(R2.StringKeys.mediaGroupPackageVideo)

    @Keep
    object PackageImage : MediaGroupItem(R2.StringKeys.mediaGroupPackageImage)

    @Keep
    object RelatedMedia : MediaGroupItem(R2.StringKeys.mediaGroupRelatedMedia)
}
