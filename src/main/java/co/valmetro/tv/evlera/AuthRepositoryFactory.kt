/*
 * Builds an AuthRepository for Koin, passing the constructor one dependency that scope.get()
 * resolves by the parameter's type.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.AuthRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthRepositoryFactory : (Scope, ParametersHolder) -> AuthRepository {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): AuthRepository = AuthRepository(scope.get())
}
