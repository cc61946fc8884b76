/*
 * Pins the description below the title, between the parent's start and the switch's start, so it
 * sits left of the switch.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Description constraints: fillToConstraints, top to title.bottom, start to parent.start, end to switch.start */
internal class DescriptionConstraints(
    private val titleRef: ConstrainedLayoutReference,
    private val switchRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // fillToConstraints makes the width the gap between the start and end links, so long text
        // wraps instead of overlapping the switch.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.top.linkTo(titleRef.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(switchRef.start)
    }
}
