/*
 * Implements LanguageSetRepository by turning EnvApi's filter-language request into a Flow through
 * asFlow.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.android.manager.LanguageSetRepository
import co.valmetro.evlera.base.api.service.EnvApi
import co.valmetro.evlera.base.model.community.language.LanguageSet
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** Fetches the filter and translation language lists from EnvApi. */
class LanguageSetRepositoryImpl @Inject constructor(
    private val envApi: EnvApi
) : LanguageSetRepository {

    /**
     * Each call to observe asks envApi for a new request object and wraps it in its own Flow.
     */
    override fun observe(): Flow<LanguageSet> = envApi.getEnvFilterLanguages().asFlow()
}
