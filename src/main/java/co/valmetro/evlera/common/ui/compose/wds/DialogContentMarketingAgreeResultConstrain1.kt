/*
 * Supplies a reusable constraint block for a ConstraintLayout child. It spans from the parent's
 * start to 15dp before the third reference, and vertically from the first reference's top to the
 * second's bottom.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DialogContentMarketingAgreeResultConstrain1(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference,
    private val third: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainS: ConstrainScope) {
        constrainS.start.linkTo(constrainS.parent.start)
        constrainS.top.linkTo(this.first.top)
        constrainS.bottom.linkTo(this.second.bottom)
        constrainS.end.linkTo(this.third.start, 15.dp)
        // fillToConstraints makes the width fill the space between the start and end links instead
        // of wrapping its content.
        constrainS.width = Dimension.fillToConstraints
    }
}
