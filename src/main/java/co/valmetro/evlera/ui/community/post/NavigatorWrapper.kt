/*
 * Holds the Hilt-injected Navigator in a ViewModel and exposes it unchanged as a public property.
 */
package co.valmetro.evlera.ui.community.post

import androidx.lifecycle.ViewModel
import co.valmetro.evlera.base.android.navigator.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NavigatorWrapper @Inject constructor(
    navigator: Navigator,
) : ViewModel() {
    val navigator = navigator
}
