package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.presentation.viewmodel.MoreViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object MoreViewModelDefinition : Function2<Scope, DefinitionParameters, MoreViewModel> {
  /**
   * Context is resolved by type with no qualifier, so a Context definition must exist.
   */
  public override fun invoke(scope: Scope, parameters: DefinitionParameters): MoreViewModel = MoreViewModel(context = scope.get<Context>(clazz = Context::class, qualifier = null,
      parameters = null))
}
