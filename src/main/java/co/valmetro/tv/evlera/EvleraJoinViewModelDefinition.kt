/*
 * Koin definition that creates an EvleraJoinViewModel with no constructor arguments, ignoring both
 * the scope and any passed parameters.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.presentation.viewmodel.EvleraJoinViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EvleraJoinViewModelDefinition :
    Function2<Scope, ParametersHolder, EvleraJoinViewModel> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): EvleraJoinViewModel =
      EvleraJoinViewModel()
}
