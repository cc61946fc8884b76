/*
 * Returns the hosting activity's ViewModelStore on demand, so ViewModels created through it are
 * shared with the activity.
 */
package co.valmetro.tv.evlera.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PlayVideoFragmentViewModelStoreProvider(
  private val fragment: Fragment
) : Function0<ViewModelStore> {
  /**
   * @return the viewModelStore of the requireActivity()
   */
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
