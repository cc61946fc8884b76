/*
 * Hosts the media report screen inside a Compose view for a Hilt fragment and hides the bottom
 * navigation while it is shown. The injected navigator is handed to the composable, which uses it
 * both to close the screen and to pass a result back to the previous screen.
 */
package co.valmetro.evlera.ui.community.post.mediareport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuState
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuType
import co.valmetro.evlera.common.ui.theme.Evlera2Theme as AppTheme

@dagger.hilt.android.AndroidEntryPoint
class XMediaReportFragment : HiltBaseMediaReportFragment() {
    /**
     * Hilt fills this before the view is created; reading it before injection throws, because it
     * is lateinit.
     */
    @javax.inject.Inject
    lateinit var navigator: Navigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            setContent {
                AppTheme(screenName = "XMediaReportScreen") {
                    XMediaReportScreen(navigator = navigator)
                }
            }
        }
    }

    /**
     * A getter, so each read builds a new state object whose type is Hide.
     */
    override val bottomNavigationMenuState get() = BottomNavigationMenuState(
        type = BottomNavigationMenuType.Hide
    )
}
