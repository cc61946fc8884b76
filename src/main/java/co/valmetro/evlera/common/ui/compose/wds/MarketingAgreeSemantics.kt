package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.m0_2

/** Semantics block that hands the layout's measurer to the semantics receiver. */
class MarketingAgreeSemantics(val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Runs each time the semantics block is applied. It passes the receiver and the measurer given
     * at construction.
     */
    fun applySemantics(semantics: SemanticsPropertyReceiver) {
        with(semantics) {
            m0_2.l(this, measurer)
        }
    }

    override fun invoke(p1: SemanticsPropertyReceiver) = applySemantics(p1)
}
