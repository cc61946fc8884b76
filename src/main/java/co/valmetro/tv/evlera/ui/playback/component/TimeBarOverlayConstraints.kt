/*
 * Links all four edges of a layout to the matching parent edges. Under default bias, this centers
 * the layout on both axes of its parent.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.constraintlayout.compose.ConstrainScope

internal object TimeBarOverlayConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.start.linkTo(constraintScope.parent.start)
        constraintScope.top.linkTo(constraintScope.parent.top)
        constraintScope.bottom.linkTo(constraintScope.parent.bottom)
        constraintScope.end.linkTo(constraintScope.parent.end)
    }
}
