/*
 * Shows a welcome popup for a membership that is not yet settled, with text built by the view
 * model from the fandom name, the membership's display name and its start and end dates. Pressing
 * the popup's first button sends a confirm-purchase event, and the view model's state then decides
 * what follows: a loading view, an error passed to the shared view model, or the caller's
 * callback.
 */
package co.valmetro.tv.evlera.ui.exception.membership

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.popup.WTvCommonPopup
import co.valmetro.tv.evlera.ui.exception.R
import co.valmetro.evlera.base.model.response.errorbody.UnsettledMembership

/**
 * The shared view model is taken from the hosting activity, so the context must be a
 * ComponentActivity or the cast throws.
 */
@UiComposable
@Composable
internal fun WTvMembershipWelcomeScreen(
    unsettledMembership: UnsettledMembership,
    onClickfirstButton: () -> Unit,
    onClickBackKeyPad: () -> Unit,
    model: WTvMembershipWelcomeViewModel = hiltViewModel(),
    sharedViewModel: WTvSharedViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
) {
    val fanPartnershipName = stringResource(R.string.membership_welcome_fan_partnership, unsettledMembership.fandomName)

    // A null membership gives an empty display name; the text is rebuilt on every recomposition.
    val message =  model.buildWelcomeText(
        welcome = fanPartnershipName,
        membershipName = unsettledMembership.membership?.displayName.orEmpty(),
        startedAt = unsettledMembership.startedAt,
        endedAt = unsettledMembership.endedAt,
    )

    // State is collected only while the lifecycle is at least STARTED.
    val state by model.state.collectAsStateWithLifecycle()

    // The dismiss lambda is remembered per onClickBackKeyPad, so it keeps the same identity until
    // that callback changes.
    WTvCommonPopup(
        subTitle = message,
        onClickfirstButton = {
            model.uiAction(
                MembershipWelcomeEvent.RequestConfirmMembershipPurchase(
                    communityId = unsettledMembership.communityId,
                    membershipCode = unsettledMembership.membershipCode,
                )
            )
        },
        onDismiss = remember(onClickBackKeyPad) { { onClickBackKeyPad() } },

    )

    // The Error and Success branches run during composition, so they fire again on each
    // recomposition while the state stays the same.
    when (val current = state) {
        is MembershipWelcomeState.Loading -> { WTvLoadingView(modifier = Modifier.fillMaxWidth()) }

        is MembershipWelcomeState.Error -> sharedViewModel.uiAction(WTvUiAction.ShowExceptionPopup(current.throwable))

        is MembershipWelcomeState.Success -> onClickfirstButton()

        is MembershipWelcomeState.Idle -> { /** Nothing */ }
    }
}
