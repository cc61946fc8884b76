/*
 * A Hilt view model that holds an injected navigator and LimitSeeAnalytics for the overlay's join
 * sheet and click logging.
 */
package co.valmetro.evlera.ui.community.limitsee

import androidx.lifecycle.ViewModel
import co.valmetro.evlera.base.android.navigator.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LimitSeeOverlayViewModel @Inject constructor(
    val navigator: Navigator,
    val analytics: LimitSeeAnalytics,
) : ViewModel()
