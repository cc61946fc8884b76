/*
 * Builds a HeaderRepository for Koin from the Android Context registered at startup;
 * scope.androidContext() throws if Koin was started without one.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.HeaderRepository

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HeaderRepositoryFactory : (Scope, ParametersHolder) -> HeaderRepository {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): HeaderRepository = HeaderRepository(scope.androidContext())
}
