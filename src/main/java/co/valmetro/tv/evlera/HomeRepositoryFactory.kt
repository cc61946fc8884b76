/*
 * Builds a HomeRepository for Koin, passing the constructor one dependency that scope.get()
 * resolves by the parameter's type.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.HomeRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeRepositoryFactory : (Scope, ParametersHolder) -> HomeRepository {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): HomeRepository = HomeRepository(scope.get())
}
