/*
 * Singleton HasResId, kept through shrinking by @Keep, whose resId is 0.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.annotation.Keep

@Keep
object EmptyMediaGroup : HasResId {
    override val resId get() = 0
}
