package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.HeaderRepository

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Takes the Android context instead of a scope lookup; throws unless Koin was started with
 * androidContext.
 */
object HeaderRepositoryFactory : (Scope, DefinitionParameters) -> HeaderRepository {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): HeaderRepository = HeaderRepository(scope.androidContext())
}
