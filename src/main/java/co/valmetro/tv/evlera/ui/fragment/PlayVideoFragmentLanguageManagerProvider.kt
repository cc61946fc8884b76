/*
 * Looks up a LanguageManager in the Koin container reached through the given component callbacks,
 * wrapped as a no-argument function returning Any so it can act as a lazy dependency producer. The
 * qualifier and parameters pass through unchanged.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.content.ComponentCallbacks
import co.valmetro.tv.evlera.manager.LanguageManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PlayVideoFragmentLanguageManagerProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<Any> {
  /**
   * @return the koin.get([LanguageManager::class]), a root scope lookup, of the provided callbacks
   */
  override fun invoke(): Any =
    callbacks.getKoin().get(LanguageManager::class, qualifier, parameters)
}
