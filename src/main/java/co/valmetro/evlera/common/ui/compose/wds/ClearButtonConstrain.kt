/*
 * Constraint block that pins the clear button to the parent's end and centers it vertically. A
 * null slot hides it.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Visibility

/** LambdaClass: 다른 함수에 전달되는 익명 함수 */
internal class ClearButtonConstrain(
    private val slot: WDSNavigation.ActionSlot?
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.centerVerticallyTo(constrainAs.parent)
        // Gone removes the button's layout space, not just its drawing.
        constrainAs.visibility = if (slot != null) Visibility.Visible else Visibility.Gone
    }
}
