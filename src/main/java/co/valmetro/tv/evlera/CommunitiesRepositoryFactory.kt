/*
 * Builds a CommunitiesRepository for Koin, giving its constructor the single dependency that
 * scope.get() resolves from the parameter's declared type.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.CommunitiesRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommunitiesRepositoryFactory : (Scope, ParametersHolder) -> CommunitiesRepository {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): CommunitiesRepository = CommunitiesRepository(scope.get())
}
