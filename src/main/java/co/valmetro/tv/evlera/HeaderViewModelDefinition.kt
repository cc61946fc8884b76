/*
 * Koin definition that builds a HeaderViewModel and hands it the HeaderModel resolved from the
 * same scope.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.model.HeaderModel
import co.valmetro.tv.evlera.presentation.viewmodel.HeaderViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HeaderViewModelDefinition : Function2<Scope, ParametersHolder, HeaderViewModel> {
  /**
   * The lookup uses no qualifier and no parameters, so a missing HeaderModel definition makes Koin
   * throw here.
   */
  public override fun invoke(scope: Scope, parameters: ParametersHolder): HeaderViewModel =
      HeaderViewModel(headerModel = scope.get<HeaderModel>(clazz = HeaderModel::class, qualifier = null,
      parameters = null))
}
