/*
 * Records whether onboarding has finished by writing the given Boolean to preference storage under
 * the onboarded key. The IO-annotated dispatcher and the logger are passed to the UseCase base,
 * and execute logs the incoming value before the write.
 */
package co.valmetro.evlera.domain.splash

import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.usecase.UseCase
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.android.util.Logger

class OnBoardCompletedUseCase @Inject constructor(
    private val prefStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val logger: Logger
) : UseCase<Boolean, Unit>(dispatcher, logger) {

    override suspend fun execute(parameters: Boolean) {
        logger.log("OnBoardCompletedUseCase, :$parameters")
        // createKey is called on each run, and only the resulting key's name is passed to storage.
        val preferenceKey = PreferenceKeys.onboarded.createKey()
        // Writes the value with the storage setter that matches its type
        val type: KClass<*> = Boolean::class
        when (type) {
            Int::class -> prefStorage.setInt(preferenceKey.name, parameters as Int)
            Long::class -> prefStorage.setLong(preferenceKey.name, parameters as Long)
            Float::class -> prefStorage.setFloat(preferenceKey.name, parameters as Float)
            // The Boolean parameter is stored as is, so this branch needs no cast.
            Boolean::class -> prefStorage.setBoolean(preferenceKey.name, parameters)
            String::class -> prefStorage.setString(preferenceKey.name, parameters as String)
        }
    }
}
