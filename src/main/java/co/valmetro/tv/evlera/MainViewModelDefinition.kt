/*
 * Koin definition function returning a new MainViewModel on every call, without reading anything
 * from the scope.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.presentation.viewmodel.MainViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainViewModelDefinition : Function2<Scope, ParametersHolder, MainViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MainViewModel {
        return MainViewModel()
    }
}
