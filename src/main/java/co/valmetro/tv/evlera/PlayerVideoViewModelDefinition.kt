/*
 * Koin definition that builds a PlayerVideoViewModel from two dependencies, a Context and a
 * LanguageManager, both resolved from the same scope.
 */
package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.manager.LanguageManager
import co.valmetro.tv.evlera.presentation.viewmodel.PlayerVideoViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlayerVideoViewModelDefinition :
    Function2<Scope, ParametersHolder, PlayerVideoViewModel> {
  /**
   * Context is resolved before LanguageManager. Each lookup is unqualified and throws if its type
   * has no definition.
   */
  public override fun invoke(scope: Scope, parameters: ParametersHolder): PlayerVideoViewModel =
      PlayerVideoViewModel(context = scope.get<Context>(clazz = Context::class, qualifier = null,
      parameters = null), languageManager = scope.get<LanguageManager>(clazz = LanguageManager::class,
      qualifier = null, parameters = null))
}
