/*
 * Koin definition that builds a MoreViewModel from the Context the scope resolves by its type.
 */
package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.presentation.viewmodel.MoreViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MoreViewModelDefinition : Function2<Scope, ParametersHolder, MoreViewModel> {
  /**
   * Koin throws here if no unqualified Context definition is declared.
   */
  public override fun invoke(scope: Scope, parameters: ParametersHolder): MoreViewModel = MoreViewModel(context = scope.get<Context>(clazz = Context::class, qualifier = null,
      parameters = null))
}
