/*
 * Koin definition function that builds an ArtistRowViewModel with no constructor arguments, so
 * every invocation returns a separate instance and reads nothing from the scope.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.presentation.viewmodel.ArtistRowViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArtistRowViewModelDefinition : Function2<Scope, ParametersHolder, ArtistRowViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ArtistRowViewModel {
        return ArtistRowViewModel()
    }
}
