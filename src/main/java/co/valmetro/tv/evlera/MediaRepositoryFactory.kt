/*
 * Builds a MediaRepository for Koin, passing the constructor one dependency that scope.get()
 * resolves by the parameter's type.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.MediaRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MediaRepositoryFactory : (Scope, ParametersHolder) -> MediaRepository {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): MediaRepository = MediaRepository(scope.get())
}
