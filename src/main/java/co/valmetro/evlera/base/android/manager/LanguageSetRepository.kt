package co.valmetro.evlera.base.android.manager

import co.valmetro.evlera.base.model.community.language.LanguageSet
import kotlinx.coroutines.flow.Flow

/** The service's filter and translation languages (implemented by data's LanguageSetRepositoryImpl). */
interface LanguageSetRepository {
    fun observe(): Flow<LanguageSet>
}
