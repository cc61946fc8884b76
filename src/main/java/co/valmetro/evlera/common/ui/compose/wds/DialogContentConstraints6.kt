/*
 * Links the constrained element to three references and the scope's parent. It reuses the
 * alignedRef and siblingRef links of DialogContentConstraints4 and the parent link and closing l0
 * call of DialogContentConstraints5.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Constraint block used inside the marketing agreement result dialog content. */
internal class DialogContentConstraints6(
    val alignedRef: ConstrainedLayoutReference,
    val siblingRef: ConstrainedLayoutReference,
    val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            H().linkTo(alignedRef.n())
            s().linkTo(siblingRef.g())
            F().linkTo(parent.l())
            // This is the only link here with a gap, 15.dp against anchor.
            t().linkTo(anchor.l(), 15.dp)
            l0(Dimension.a.a())
        }
    }

    override fun invoke(p1: ConstrainScope) = applyConstraints(p1)
}
