/*
 * Koin definition that builds a new ArtistViewModel with no dependencies; the supplied scope and
 * parameters are not read.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.presentation.viewmodel.ArtistViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArtistViewModelDefinition : Function2<Scope, ParametersHolder, ArtistViewModel> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): ArtistViewModel =
      ArtistViewModel()
}
