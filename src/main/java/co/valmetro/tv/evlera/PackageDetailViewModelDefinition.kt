/*
 * Koin definition that creates a PackageDetailViewModel with no arguments; the scope and
 * parameters passed in are never read.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.presentation.viewmodel.PackageDetailViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PackageDetailViewModelDefinition :
    Function2<Scope, ParametersHolder, PackageDetailViewModel> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): PackageDetailViewModel =
      PackageDetailViewModel()
}
