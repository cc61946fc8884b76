/*
 * Koin definition that constructs a LanguageManager with no dependencies, ignoring the scope and
 * any injection parameters.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.manager.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LanguageManagerDefinition : Function2<Scope, ParametersHolder, LanguageManager> {
    override fun invoke(scope: Scope, it: ParametersHolder) = LanguageManager()
}
