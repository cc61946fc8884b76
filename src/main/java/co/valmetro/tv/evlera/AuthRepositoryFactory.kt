package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.AuthRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each invocation yields a new repository; definition parameters are never read.
 */
object AuthRepositoryFactory : (Scope, DefinitionParameters) -> AuthRepository {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): AuthRepository = AuthRepository(scope.get())
}
