/*
 * Looks up a PallyconManager in the Koin container reached through the given component callbacks,
 * wrapped as a no-argument function returning Any so it can act as a lazy dependency producer. The
 * qualifier and parameters pass through unchanged.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.content.ComponentCallbacks
import co.valmetro.tv.evlera.manager.PallyconManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PlayVideoFragmentPallyconManagerProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<Any> {
  /**
   * @return the koin.get([PallyconManager::class]), a root scope lookup, of the provided callbacks
   */
  override fun invoke(): Any =
    callbacks.getKoin().get(PallyconManager::class, qualifier, parameters)
}
