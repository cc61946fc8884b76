/*
 * Saves the chosen service language to preference storage as text under the serviceLanguage key.
 * The ServiceLanguage is reduced to its name, which is then written with the string setter. The
 * work runs through the UseCase base with the IO-annotated dispatcher and the logger.
 */
package co.valmetro.evlera.domain.splash

import co.valmetro.evlera.base.android.ServiceLanguage
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.usecase.UseCase
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.android.util.Logger

class UpdateServiceLanguageUseCase @Inject constructor(
    private val prefStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val logger: Logger
) : UseCase<ServiceLanguage, Unit>(dispatcher, logger) {

    override suspend fun execute(parameters: ServiceLanguage) {
        logger.log("parameters: $parameters")
        // Only the language's name is stored, so anything that reads this key gets text, not a
        // ServiceLanguage.
        val value = parameters.name
        val preferenceKey = PreferenceKeys.serviceLanguage.createKey()
        // Writes the value with the storage setter that matches its type
        val type: KClass<*> = String::class
        when (type) {
            Int::class -> prefStorage.setInt(preferenceKey.name, value as Int)
            Long::class -> prefStorage.setLong(preferenceKey.name, value as Long)
            Float::class -> prefStorage.setFloat(preferenceKey.name, value as Float)
            Boolean::class -> prefStorage.setBoolean(preferenceKey.name, value as Boolean)
            // value is already a String, so it goes to setString without a cast.
            String::class -> prefStorage.setString(preferenceKey.name, value)
        }
    }
}
