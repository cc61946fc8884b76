/*
 * Links the constrained element to the scope's parent and to siblingRef with no gaps. It is the
 * gapless counterpart of DialogContentConstraints7.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Constraint block used inside the marketing agreement result dialog content. */
internal class DialogContentConstraints8(
    val siblingRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            t().linkTo(parent.i())
            H().linkTo(siblingRef.g())
            l0(Dimension.a.d())
        }
    }

    /**
     * Calling the object delegates to applyConstraints, so both produce identical links.
     */
    override fun invoke(p1: ConstrainScope) = applyConstraints(p1)
}
