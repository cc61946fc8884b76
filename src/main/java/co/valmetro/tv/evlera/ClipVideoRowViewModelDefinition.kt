package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.presentation.viewmodel.ClipVideoRowViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition with no dependencies; every invoke builds a new ClipVideoRowViewModel.
 */
internal object ClipVideoRowViewModelDefinition : Function2<Scope, DefinitionParameters, ClipVideoRowViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ClipVideoRowViewModel {
        return ClipVideoRowViewModel()
    }
}
