package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/** Exposes the ConstraintLayout measurer as design info in the semantics */
internal class MeasurerSemantics(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Publishes the measurer through semantics so tooling can query the layout's design info.
        semantics.designInfoProvider = measurer
    }
}
