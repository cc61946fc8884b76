/*
 * Koin definition function that builds a ClipVideoRowViewModel with no constructor arguments, so
 * every invocation returns a separate instance and reads nothing from the scope.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.presentation.viewmodel.ClipVideoRowViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClipVideoRowViewModelDefinition : Function2<Scope, ParametersHolder, ClipVideoRowViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ClipVideoRowViewModel {
        return ClipVideoRowViewModel()
    }
}
