/*
 * Hosts the picker album screen in a full-size ComposeView and shows it only after the camera,
 * audio and storage permissions are granted. onCreate either sets the observable permission flag
 * at once or requests the permissions. A denial pops back to the previous screen with an empty
 * media list and the incoming requestCode. The picker view model is shared across the picker
 * navigation graph. Its flags choose the status bar style, and it is passed into the screen. The
 * bottom navigation is always hidden here.
 */
package co.valmetro.evlera.ui.picker.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import co.valmetro.evlera.base.android.manager.SystemUiData
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.PermissionGroups
import co.valmetro.evlera.base.android.util.PermissionUtil
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuState
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuType
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.Evlera2BasicTheme
import co.valmetro.evlera.ui.picker.R
import co.valmetro.evlera.ui.picker.entity.Media
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PickerAlbumFragment : HiltAlbumFragment() {

    @Inject lateinit var navigator: Navigator

    /**
     * Scoped to picker_nav_graph, so every destination in that graph gets the same instance while
     * the graph is on the back stack.
     */
    private val pickerSharedViewModel by navGraphViewModels<PickerSharedViewModel>(
        R.id.picker_nav_graph
    )

    // Composable에서 관찰 가능한 권한 허용 state
    private var permissionGranted by mutableStateOf(false)

    // 선택된 미디어 목록과 requestCode를 SavedStateHandle에 담고 이전 화면으로 돌아감
    fun returnSelectedMedia(controller: NavController?, selectedMediaList: ArrayList<Media>, requestCode: Int) {
        // The results go into the previous entry's handle before popping, so the caller can read
        // them after it resumes. With a null controller, no result is set and nothing is popped.
        controller?.previousBackStackEntry?.savedStateHandle?.set("pickerMediaList", selectedMediaList)
        controller?.previousBackStackEntry?.savedStateHandle?.set("requestCode", requestCode)
        controller?.popBackStack()
    }

    override val systemUi: SystemUiData get() {
        // The template flag is checked first, so if both flags are true the template style wins: a
        // transparent bar with isLightStatusBars false.
        return if (pickerSharedViewModel.isMomentTemplate) {
            SystemUiData(
                isLightStatusBars = false,
                statusBarColor = Color.Transparent
            )
        } else if (pickerSharedViewModel.isFanLetter) {
            SystemUiData(
                isLightStatusBars = true,
                statusBarColor = Color.Transparent
            )
        } else {
            // Neither flag is set, so the status bar is opaque and uses the theme background
            // color.
            SystemUiData(
                isLightStatusBars = false,
                statusBarColor = EvleraColors.background()
            )
        }
    }

    override val bottomNavigationMenuState: BottomNavigationMenuState get() {
        return BottomNavigationMenuState(BottomNavigationMenuType.Hide)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = PermissionGroups.cameraAudioStoragePermissions
        if (PermissionUtil.hasPermissionList(requireContext(), permissions)) {
            // This runs before onCreateView, so the first composition already shows the screen.
            permissionGranted = true
        } else {
            PermissionUtil.setPermissionList(permissions)
                .setOnAllGranted {
                    permissionGranted = true
                }
                .setOnDenied {
                    // A denial closes the picker with an empty list. getInt already returns 0 for
                    // a missing key, so the `?: 0` fallback only applies when there are no
                    // arguments at all.
                    returnSelectedMedia(findNavController(), arrayListOf(), arguments?.getInt("requestCode") ?: 0)
                }
                .setOnPermanentlyDenied {
                    // The rationale dialog is shown, and its callback returns the same empty
                    // result as a plain denial.
                    PermissionUtil.showDeniedDialog(requireContext(), it) {
                        returnSelectedMedia(findNavController(), arrayListOf(), arguments?.getInt("requestCode") ?: 0)
                    }
                }
                .requestFromFragment(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        composeView.setContent {
            Evlera2BasicTheme {
                // Reading the mutableStateOf flag here means a later grant recomposes and shows
                // the screen. Until then the view stays blank.
                if (permissionGranted) {
                    PickerAlbumScreen(
                        pickerSharedViewModel,
                        composeView.findNavController()
                    )
                }
            }
        }

        return composeView
    }

}
