/*
 * Supplies a single shared constraint block that pins a child to the parent's top-end corner and
 * keeps the child's own content width.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object DialogContentMarketingAgreeResultConstrain2 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainS: ConstrainScope) {
        constrainS.end.linkTo(constrainS.parent.end)
        constrainS.top.linkTo(constrainS.parent.top)
        constrainS.width = Dimension.wrapContent
    }
}
