/*
 * Koin definition that builds a CommunityViewModel around the CommunitiesModel resolved from the
 * same scope.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.model.CommunitiesModel
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommunityViewModelDefinition :
    Function2<Scope, ParametersHolder, CommunityViewModel> {
  /**
   * The model is resolved by type alone, so Koin throws if no unqualified CommunitiesModel
   * definition is reachable from this scope.
   */
  public override fun invoke(scope: Scope, parameters: ParametersHolder): CommunityViewModel =
      CommunityViewModel(communitiesModel = scope.get<CommunitiesModel>(clazz =
      CommunitiesModel::class, qualifier = null, parameters = null))
}
