/*
 * Builds a NoticeRepository for Koin, passing the constructor one dependency that scope.get()
 * resolves by the parameter's type.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.NoticeRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NoticeRepositoryFactory : (Scope, ParametersHolder) -> NoticeRepository {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): NoticeRepository = NoticeRepository(scope.get())
}
