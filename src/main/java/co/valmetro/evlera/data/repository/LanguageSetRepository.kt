package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.language.LanguageSet
import kotlinx.coroutines.flow.Flow

/** The filter and translation language lists the backend serves. LanguageSetRepositoryImpl implements it. */
interface LanguageSetRepository {
    fun observe(): Flow<LanguageSet>
}
