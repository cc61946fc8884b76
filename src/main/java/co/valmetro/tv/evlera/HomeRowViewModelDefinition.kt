/*
 * Koin definition that builds a HomeRowViewModel over the HomeModel resolved from the calling
 * scope.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.model.HomeModel
import co.valmetro.tv.evlera.presentation.viewmodel.HomeRowViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeRowViewModelDefinition : Function2<Scope, ParametersHolder, HomeRowViewModel>
    {
  /**
   * Caller parameters are ignored, and HomeModel must be declared without a qualifier for this
   * lookup to succeed.
   */
  public override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRowViewModel = HomeRowViewModel(homeModel = scope.get<HomeModel>(clazz = HomeModel::class, qualifier =
      null, parameters = null))
}
