package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.CommunitiesRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Throws if the scope holds no binding for the constructor's parameter type.
 */
object CommunitiesRepositoryFactory : (Scope, DefinitionParameters) -> CommunitiesRepository {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): CommunitiesRepository = CommunitiesRepository(scope.get())
}
