/*
 * Links the constrained element to the scope's parent and to siblingRef, with a 15.dp gap only on
 * the siblingRef link.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Constraint block used inside the marketing agreement result dialog content. */
internal class DialogContentConstraints5(
    val siblingRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            F().linkTo(parent.l())
            t().linkTo(parent.i())
            H().linkTo(siblingRef.g(), 15.dp)
            l0(Dimension.a.a())
        }
    }

    /**
     * Calling the object runs applyConstraints with the siblingRef captured at construction.
     */
    override fun invoke(p1: ConstrainScope) = applyConstraints(p1)
}
