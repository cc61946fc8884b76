package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.presentation.viewmodel.ArtistViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ArtistViewModelDefinition : Function2<Scope, DefinitionParameters, ArtistViewModel> {
  /**
   * Built with no dependencies; the parameters argument is never read.
   */
  public override fun invoke(scope: Scope, parameters: DefinitionParameters): ArtistViewModel =
      ArtistViewModel()
}
