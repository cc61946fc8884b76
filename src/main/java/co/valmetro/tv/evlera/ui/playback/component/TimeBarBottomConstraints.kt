/*
 * Links a layout's start to the given anchor's end with a margin of -10 dp. It also links top and
 * bottom to the parent, which centers the layout vertically under the default bias. The anchor
 * must be a reference in the same constraint layout.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TimeBarBottomConstraints(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.start.linkTo(this.anchor.end, (-10).dp)
        constraintScope.top.linkTo(constraintScope.parent.top)
        constraintScope.bottom.linkTo(constraintScope.parent.bottom)
    }
}
