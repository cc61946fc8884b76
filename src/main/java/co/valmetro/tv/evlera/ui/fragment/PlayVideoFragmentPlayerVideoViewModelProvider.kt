/*
 * Resolves a PlayerVideoViewModel through Koin's getViewModel on the given fragment, wrapped as a
 * no-argument function so it can serve as a lazy ViewModel producer. The fragment is the store
 * owner, so the instance is scoped to it. The qualifier and parameters pass through unchanged.
 */
package co.valmetro.tv.evlera.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.PlayerVideoViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PlayVideoFragmentPlayerVideoViewModelProvider(
  private val owner: Fragment,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
  /**
   * @return the `getViewModel` extensions on [Fragment](androidx.fragment.app.Fragment::class)
   * of owner with the given qualifier and parameters
   */
  override fun invoke(): ViewModel =
    owner.getViewModel<PlayerVideoViewModel>(qualifier, parameters = parameters)
}
