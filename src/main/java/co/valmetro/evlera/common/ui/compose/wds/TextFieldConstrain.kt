/*
 * Constraint block that centers the text field vertically and stretches it from the leading icon's
 * end (or from the parent's start when there is no icon) to the parent's end.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** LambdaClass: 다른 함수에 전달되는 익명 함수 */
internal class TextFieldConstrain(
    private val hasLeadingIcon: Boolean,
    private val layoutRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerVerticallyTo(constrainAs.parent)
        val anchor = if (hasLeadingIcon) layoutRef.end else constrainAs.parent.start
        val margin = if (hasLeadingIcon) 8.dp else 18.dp
        constrainAs.linkTo(
            anchor, constrainAs.parent.end,
            startMargin = margin, endMargin = 42.dp
        )
        // fillToConstraints makes the width equal to the span minus the margins: in a 360dp parent
        // with no icon, 360 - 18 - 42 = 300dp.
        constrainAs.width = Dimension.fillToConstraints
    }
}
