/*
 * Supplies a new mutable Compose state holding false each time it is invoked.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object PackagePurchaseCardExpandedState : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
