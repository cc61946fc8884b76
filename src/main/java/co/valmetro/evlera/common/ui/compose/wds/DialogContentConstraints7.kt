/*
 * Differs from DialogContentConstraints8 only by the 14.dp gap on the siblingRef link and the
 * order of its first two calls.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Constraint block used inside the marketing agreement result dialog content. */
internal class DialogContentConstraints7(
    val siblingRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            H().linkTo(siblingRef.g(), 14.dp)
            t().linkTo(parent.i())
            // DialogContentConstraints5 and 6 pass Dimension.a.a() to l0, but this class passes
            // Dimension.a.d().
            l0(Dimension.a.d())
        }
    }

    override fun invoke(p1: ConstrainScope) = applyConstraints(p1)
}
