package co.valmetro.evlera.common.ui.compose.media

import androidx.annotation.Keep
import co.valmetro.evlera.common.ui.R

@Keep
object MediaGroupLastLive : HasResId {
    /**
     * A getter with no backing field, so R is read on every access.
     */
    override val resId: Int
        get() = R.string.mediaGroupLastLive
}
