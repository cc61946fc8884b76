/*
 * Builds a UserRepository for Koin, passing the constructor one dependency that scope.get()
 * resolves by the parameter's type.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.UserRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserRepositoryFactory : (Scope, ParametersHolder) -> UserRepository {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): UserRepository = UserRepository(scope.get())
}
