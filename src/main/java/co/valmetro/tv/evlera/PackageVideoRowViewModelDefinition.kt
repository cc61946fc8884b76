/*
 * Koin definition that creates a PackageVideoRowViewModel with no arguments, leaving the scope and
 * caller parameters unused.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.presentation.viewmodel.PackageVideoRowViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PackageVideoRowViewModelDefinition :
    Function2<Scope, ParametersHolder, PackageVideoRowViewModel> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): PackageVideoRowViewModel =
      PackageVideoRowViewModel()
}
