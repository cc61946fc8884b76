/*
 * Supplies a constraint block that aligns a child to the parent's end edge and places its top
 * directly under the given checkbox reference. The child keeps its own content width.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DialogContentMarketingAgreeResultConstrain3(private val checkbox: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainS: ConstrainScope) {
        constrainS.end.linkTo(constrainS.parent.end)
        constrainS.top.linkTo(this.checkbox.bottom)
        constrainS.width = Dimension.wrapContent
    }
}
