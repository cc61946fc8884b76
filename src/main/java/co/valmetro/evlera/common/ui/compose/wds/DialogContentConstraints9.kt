/*
 * Applies exactly the links of DialogContentConstraints4, with the same calls, references and
 * Dimension. A change to one class does not carry over to the other.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Constraint block used inside the marketing agreement result dialog content. */
internal class DialogContentConstraints9(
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
     * Calling the object delegates to applyConstraints with the references captured at
     * construction.
     */
    override fun invoke(p1: ConstrainScope) = applyConstraints(p1)
}
