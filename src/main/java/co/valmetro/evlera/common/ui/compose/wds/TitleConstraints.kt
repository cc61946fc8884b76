/*
 * Places the title at the parent's top-start and ends it at the switch's start; the description
 * links below it.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Title constraints: fillToConstraints, top to parent.top, start to parent.start, end to switch.start */
internal class TitleConstraints(
    private val switchRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // With fillToConstraints the width spans only up to the switch, so the title wraps rather
        // than running under it.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(switchRef.start)
    }
}
