/*
 * Shows the TV login screen and passes the user's choices back to the login view model. The public
 * composable collects the model's one-off actions. When a Loading action arrives, it navigates to
 * the main screen and asks the activity-wide shared model to refresh. Drawing is handed to a
 * private overload that reads the model's state flow. Flags in that state switch on the login and
 * sign-up QR popups and the loading overlay.
 */
package co.valmetro.tv.evlera.ui.login.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import co.valmetro.tv.evlera.WDSTvButton
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.navigation.navigateToMain
import co.valmetro.tv.evlera.popup.WTvCommonQrPopup
import co.valmetro.tv.evlera.ui.login.LoginViewState
import co.valmetro.tv.evlera.ui.login.WTvLoginViewModel
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.flow.collectLatest
import co.valmetro.tv.evlera.R

/**
 * The shared model is requested with the activity as owner, so the composition's context must be a
 * ComponentActivity, and screens asking the same way share one instance.
 */
@Composable
fun WTvLoginScreen(
    navController: NavController,
    model: WTvLoginViewModel = hiltViewModel(),
    sharedModel: WTvSharedViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // Keyed on Unit, collection starts once when the screen enters composition and is cancelled
    // when it leaves, so recompositions do not restart it.
    LaunchedEffect(Unit) {
        // With collectLatest, a new action cancels handling of the one still in progress; every
        // action other than Loading is ignored.
        model.actions.collectLatest { state ->
            when (state) {
                is LoginViewState.Loading -> {
                    navController.navigateToMain()
                    sharedModel.uiAction(WTvUiAction.Refresh)
                }
                else -> {
                }
            }
        }
    }
    // Each callback sends a fixed state: login click sends Idle, QR refresh Success, sign-up
    // Failure, sign-up confirm Empty.
    WTvLoginScreen(
        model,
        { model.uiAction(LoginViewState.Idle) },
        { model.uiAction(LoginViewState.Success) },
        { model.uiAction(LoginViewState.Failure) },
        { model.uiAction(LoginViewState.Empty) }
    )
}

@Composable
private fun WTvLoginScreen(
    model: WTvLoginViewModel,
    onLoginClick: () -> Unit,
    onQrRefresh: () -> Unit,
    onSignUp: () -> Unit,
    onSignUpConfirm: () -> Unit
) {
    // Lifecycle-aware collection stops reading while the screen is below STARTED, and each new
    // state recomposes the whole Box.
    val state by model.state.collectAsStateWithLifecycle()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(EvleraColors.background), contentAlignment = Alignment.Center
    ) {
        WImage(
            modifier = Modifier.fillMaxSize(),
            // With no background image URL the dark placeholder is painted.
            contentUrl = "",
            drawable = ImageUtil.emptyDrawableNoLogoDark,
            imageType = "original",
            alpha = 0.6f
        )
        Image(
            painter = painterResource(id = R.drawable.tv_login_logo),
            contentDescription = null,
            modifier = Modifier.size(width = 147.5.dp, height = 21.dp)
        )
        // The -45dp offset on both axes puts the button 45dp in from the bottom-right corner, and
        // it takes initial focus only while neither popup is open.
        WDSTvButton.DefaultButton(
            modifier = Modifier
                .size(width = 120.dp, height = 40.dp)
                .align(alignment = Alignment.BottomEnd)
                .offset((-45).dp, (-45).dp),
            isInitiallyFocused = !(state.loginClicked || state.signUpClicked),
            label = stringResource(id = R.string.login_button),
            textStyle = getWDSTvTypography().buttonTextStyle,
            onClick = onLoginClick
        )
        // Box children are drawn in order, so popups cover the logo and button, and if both flags
        // are set the sign-up popup lies over the login one.
        if (state.loginClicked) {
            // The four step strings are joined into one line separated by " > ".
            WTvCommonQrPopup(
                qr = state.loginQrCodeBitmap,
                timeText = state.qrRemainTime,
                title = stringResource(id = R.string.login_qr_title),
                guide = stringResource(id = R.string.login_qr_guide),
                steps = stringResource(id = R.string.login_qr_step_1) + " > " + stringResource(id = R.string.login_qr_step_2) + " > " + stringResource(
                    id = R.string.login_qr_step_3
                ) + " > " + stringResource(id = R.string.login_qr_step_4),
                infoTextPrefix = stringResource(id = R.string.login_qr_info),
                onRefresh = onQrRefresh,
                joinLogo = stringResource(id = R.string.login_qr_sign_up),
                onJoinClick = onSignUp
            )
        }
        // This popup has no timer, steps or join link, and its refresh action is the sign-up
        // confirm callback.
        if (state.signUpClicked) {
            WTvCommonQrPopup(
                qr = state.signUpQrCodeBitmap,
                title = stringResource(id = R.string.sign_up_qr_title),
                guide = stringResource(id = R.string.sign_up_qr_guide),
                infoTextPrefix = stringResource(id = R.string.sign_up_qr_confirm),
                onRefresh = onSignUpConfirm
            )
        }
        // Drawn last, the loading view covers everything, popups included.
        if (state.loading) {
            WTvLoadingView(modifier = Modifier.fillMaxSize())
        }
    }
}
