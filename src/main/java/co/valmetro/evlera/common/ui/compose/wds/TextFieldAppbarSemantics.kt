/*
 * A semantics block that sets designInfoProvider to the wrapped ConstraintLayout Measurer each
 * time it runs. Anything reading these semantics can then query that Measurer for design
 * information.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class TextFieldAppbarSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.designInfoProvider = measurer
    }
}
