/*
 * Resolves a CommunityViewModel through Koin's getViewModel on the given activity, wrapped as a
 * no-argument function so it can serve as a lazy ViewModel producer. Because the activity is the
 * store owner, repeated calls return the activity's existing instance. The qualifier and
 * parameters pass through unchanged.
 */
package co.valmetro.tv.evlera.ui.fragment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PlayVideoFragmentCommunityViewModelProvider(
  private val owner: ComponentActivity,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
  /**
   * @return the `getViewModel` extensions on [ComponentActivity](androidx.activity.ComponentActivity::class)
   * of owner with the given qualifier and parameters
   */
  override fun invoke(): ViewModel =
    owner.getViewModel<CommunityViewModel>(qualifier, parameters = parameters)
}
