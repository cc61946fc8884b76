/*
 * Semantics block that stores the given ConstraintLayout Measurer as the receiver's
 * designInfoProvider each time it runs on a node's semantics.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ApplySemanticsToMeasurer(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
