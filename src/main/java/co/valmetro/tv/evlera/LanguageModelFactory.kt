/*
 * Builds a LanguageModel from the Android context and a LanguageManager, which managerModule
 * registers as a factory, so each model gets a new manager.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.model.LanguageModel
import co.valmetro.tv.evlera.manager.LanguageManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val languageModelFactory = { scope: Scope, _: ParametersHolder ->
    LanguageModel(
        scope.androidContext(),
        scope.get<LanguageManager>()
    )
}
