/*
 * Builds a HeaderModel whose only dependency is a HeaderRepository resolved from the Koin scope,
 * and ignores any call parameters.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.model.HeaderModel
import co.valmetro.tv.evlera.data.datasource.remote.repository.HeaderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val headerModelFactory = { scope: Scope, _: ParametersHolder ->
    HeaderModel(
        scope.get<HeaderRepository>()
    )
}
