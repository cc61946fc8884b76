/*
 * Links the constrained element to alignedRef and siblingRef inside a ConstrainScope, and can be
 * passed wherever a (ConstrainScope) -> Unit block is expected.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Constraint block used inside the marketing agreement result dialog content. */
internal class DialogContentConstraints4(
    val alignedRef: ConstrainedLayoutReference,
    val siblingRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            H().linkTo(alignedRef.n())
            s().linkTo(siblingRef.g())
            t().linkTo(siblingRef.l())
            X(Dimension.a.a())
        }
    }

    /**
     * Calling the object delegates here, so it and applyConstraints always produce the same links
     * from the references given at construction.
     */
    override fun invoke(p1: ConstrainScope) = applyConstraints(p1)
}
