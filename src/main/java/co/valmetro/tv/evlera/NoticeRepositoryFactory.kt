package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.NoticeRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Parameters passed at injection are unused; scope.get() supplies the constructor argument.
 */
object NoticeRepositoryFactory : (Scope, DefinitionParameters) -> NoticeRepository {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): NoticeRepository = NoticeRepository(scope.get())
}
