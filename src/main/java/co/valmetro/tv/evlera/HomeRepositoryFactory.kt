package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.HomeRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The constructor argument's type is inferred, so scope.get() looks up that type.
 */
object HomeRepositoryFactory : (Scope, DefinitionParameters) -> HomeRepository {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): HomeRepository = HomeRepository(scope.get())
}
