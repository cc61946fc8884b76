/*
 * Turns a Throwable into Compose error UI: UiException picks one presentation per exception class
 * and, for WApiException, per apiErrorTypeCode. Each presentation is a WDSError.Error screen, a
 * non-dismissable exit dialog, a community-join flow or a membership popup. Most screens wire
 * onRefresh to their button, while the membership popups route onDismiss and onRefresh into their
 * own close and confirm paths. The UIExceptionViewModel passed in is shared with the join and
 * membership helpers, which use its navigator, analytics, purchase confirmation and uiEvents
 * stream. Non-release builds also show the raw message through the app logger for errors that
 * reach the generic branches.
 */
package co.valmetro.evlera.ui.community.exception

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import co.valmetro.evlera.base.android.extensions.findActivity
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.TimeUtils
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.api.api.extensions.getCommunity
import co.valmetro.evlera.base.api.api.extensions.getUnsettledMembership
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.WErrorType
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.errorbody.UnsettledMembership
import co.valmetro.evlera.base.model.response.exception.ApiGatewayException
import co.valmetro.evlera.base.model.response.exception.NoNetworkException
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.ui.community.join.CommunityJoinBottomSheet
import co.valmetro.evlera.ui.community.join.CommunityJoinViewModel
import co.valmetro.evlera.ui.community.membership.MembershipJoinPopup
import co.valmetro.evlera.ui.community.membership.MembershipWelcomePopup
import unnamed.WDSError
import kotlinx.coroutines.flow.collectLatest

/**
 * Renders nothing for a null exception, so callers can keep it in composition and just swap the
 * exception. Null onFirstJoin and onRejoin become no-ops for the join flow. A null onDismiss means
 * the membership popups close without notifying the caller. The default modifier fills the width
 * and leaves 80 dp of bottom padding.
 */
@Composable
fun UiException(
    model: UIExceptionViewModel = viewModel(),
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = 80.dp),
    isTransparent: Boolean = false,
    useScroll: Boolean = false,
    exception: Throwable? = null,
    onRefresh: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    onFirstJoin: ((Long) -> Unit)? = null,
    onRejoin: ((Long) -> Unit)? = null,
    onSuccess: ((Long) -> Unit)? = null,
    showPreview: Boolean = true,
) {
    // Every branch below needs a non-null exception, and the smart cast to e lets the when test
    // its class.
    val e = exception ?: return

    val backgroundColor = if (isTransparent) EvleraColors.transparent() else EvleraColors.background()

    // boxModifier starts as the caller's modifier and gains scrolling only when useScroll is set;
    // rememberScrollState keeps the scroll position across recompositions.
    var boxModifier = modifier
    if (useScroll) {
        boxModifier = modifier.verticalScroll(rememberScrollState())
    }

    BoxWithConstraints(
        modifier = boxModifier.background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // fillMaxHeight followed by height(maxHeight) pins each branch's content to the height
        // constraint that BoxWithConstraints exposes.
        val modifierFinal = Modifier
            .fillMaxHeight()
            .height(maxHeight)

        // Checks run top to bottom and the first matching class wins. Any Throwable that none of
        // them match falls to the final generic branch.
        when (e) {
            is ApiGatewayException -> {
                UiExceptionCommon(
                    modifier = modifierFinal,
                    isTransparent = isTransparent,
                    message = stringResource(
                        if (e.errorCode == "025") {
                            // Only the errorCode "025" gets its own string; any other value shares
                            // the generic message used by several other branches.
                            R.string.oa
                        } else {
                            R.string.xc
                        }
                    ),
                    btnTxt = stringResource(R.string.vc),
                    action = onRefresh,
                )
            }

            is NoNetworkException -> {
                // Offline errors get a fixed message plus a retry button that calls onRefresh.
                UiExceptionCommon(
                    modifier = modifierFinal,
                    isTransparent = isTransparent,
                    message = stringResource(R.string.qc),
                    btnTxt = stringResource(R.string.vc),
                    action = onRefresh,
                )
            }

            is WApiException -> when (e.apiError.apiErrorTypeCode) {
                // Shows the server message as is, even when it is empty, together with the retry
                // button.
                WErrorTypeCode.common_423 -> {
                    UiExceptionCommon(
                        modifier = modifierFinal,
                        isTransparent = isTransparent,
                        message = e.apiError.message,
                        btnTxt = stringResource(R.string.vc),
                        action = onRefresh,
                    )
                }

                // These four codes show the server message, or the generic string when it is
                // empty. They pass no button text and keep the default no-op action, so onRefresh
                // is never wired here.
                WErrorTypeCode.common_400,
                WErrorTypeCode.common_404,
                WErrorTypeCode.common_701,
                WErrorTypeCode.common_702,
                    -> {
                    UiExceptionCommon(
                        modifier = modifierFinal,
                        isTransparent = isTransparent,
                        message = e.apiError.message.ifEmpty {
                            stringResource(R.string.xc)
                        },
                    )
                }

                // 가입, 등록되어 있지 않은 코드
                WErrorTypeCode.common_700 -> {
                    // If no community can be read from the error, this code renders nothing at
                    // all.
                    val community = e.getCommunity()
                    if (community != null) {
                        // The elvis no-ops are needed because UiExceptionWithCommunityJoin takes a
                        // non-null onRejoin.
                        UiExceptionWithCommunityJoin(
                            joinViewModel = model,
                            community = community,
                            modifier = modifierFinal,
                            isTransparent = isTransparent,
                            message = e.apiError.message,
                            btnTxt = stringResource(R.string.h3),
                            onFirstJoin = onFirstJoin ?: { },
                            onRejoin = onRejoin ?: { },
                            showPreview = showPreview,
                            onSuccess = onSuccess,
                        )
                    }
                }

                // common_710 멤버십이 없는 경우
                WErrorTypeCode.common_710 -> {
                    // Same null guard as common_700. The popup receives onDismiss as its
                    // onRefresh, so closing it notifies onDismiss and never the caller's
                    // onRefresh.
                    val community = e.getCommunity()
                    if (community != null) {
                        MembershipJoinPopup(
                            uiExceptionViewModel = model,
                            community = community,
                            onRefresh = onDismiss
                        )
                    }
                }

                // common_711 미정산 멤버십이 있는 경우
                WErrorTypeCode.common_711 -> {
                    // A welcome popup appears only when the error carries an unsettled membership.
                    // It calls onRefresh after a confirmed purchase and onDismiss when it is
                    // closed.
                    val unsettledMembership = e.getUnsettledMembership()
                    if (unsettledMembership != null) {
                        MembershipWelcomePopup(
                            uiExceptionViewModel = model,
                            unsettledMembership = unsettledMembership,
                            onRefresh = onRefresh,
                            onDismiss = onDismiss
                        )
                    }
                }

                // Shows the server message with no button text and no retry action.
                WErrorTypeCode.common_712 -> {
                    UiExceptionCommon(
                        modifier = modifierFinal,
                        isTransparent = isTransparent,
                        message = e.apiError.message,
                    )
                }

                else -> {
                    // Falls back on error type plus numeric code. A COMMON error with code 1050
                    // lies inside the inclusive range 1000..1099 and gets a screen without retry,
                    // while code 1001 exits instead. A COMMON error with code 999, or any code of
                    // another type, gets the retry screen.
                    when {
                        // 클라이언트 핸들링 오류
                        e.apiError.apiErrorType == WErrorType.COMMON && (e.apiError.apiErrorCode in 1000..1099) -> {
                            // ifEmpty is inline, which is why the composable stringResource can be
                            // called inside its lambda.
                            val message: String = e.apiError.message.ifEmpty {
                                stringResource(R.string.xc)
                            }
                            // 1001 closes the app through a dialog
                            if (e.apiError.apiErrorCode == 1001) {
                                AppExitDialog(isTransparent, message)
                            } else {
                                UiExceptionCommon(
                                    modifier = modifierFinal,
                                    isTransparent = isTransparent,
                                    message = message,
                                )
                            }
                        }

                        else -> {
                            val message: String = e.apiError.message.ifEmpty {
                                stringResource(R.string.xc)
                            }
                            UiExceptionCommon(
                                modifier = modifierFinal,
                                isTransparent = isTransparent,
                                message = message,
                                btnTxt = stringResource(R.string.vc),
                                action = onRefresh,
                            )
                            // Keyed on e, so the debug message appears once per distinct
                            // exception, not on every recomposition. It is skipped in release
                            // builds and when the server message is empty.
                            LaunchedEffect(e) {
                                if (!AppGlobals.getBuildConfig().isRelease() && e.apiError.message.isNotEmpty()) {
                                    AppGlobals.getLogger().showMessage("Debug -> ${e.apiError.message}")
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                UiExceptionCommon(
                    modifier = modifierFinal,
                    isTransparent = isTransparent,
                    message = stringResource(R.string.xc),
                    btnTxt = stringResource(R.string.vc),
                    action = onRefresh,
                )
                // Uses Throwable.message, which may be null; a null message shows nothing.
                LaunchedEffect(e) {
                    if (!AppGlobals.getBuildConfig().isRelease()) {
                        val message = e.message
                        if (message != null) {
                            AppGlobals.getLogger().showMessage("Debug -> $message")
                        }
                    }
                }
            }
        }
    }
}

/**
 * Thin adapter over WDSError.Error that maps message to description, btnTxt to leftButtonText and
 * action to rightButtonAction. Title defaults to null and the action to a no-op.
 */
@Composable
fun UiExceptionCommon(
    modifier: Modifier = Modifier,
    isTransparent: Boolean = false,
    title: String? = null,
    message: String? = null,
    btnTxt: String? = null,
    action: () -> Unit = {},
) {
    WDSError.Error(
        modifier = modifier,
        isTransparent = isTransparent,
        title = title,
        description = message,
        leftButtonText = btnTxt,
        rightButtonAction = action,
    )
}

/**
 * Preview with a fixed 375 x 600 dp frame, the offline message and a literal button label.
 */
@Preview(backgroundColor = 0xFFFFFF, heightDp = 600, widthDp = 375)
@Composable
fun UiExceptionCommonPreview() {
    UiExceptionCommon(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 80.dp),
        isTransparent = false,
        message = stringResource(R.string.qc),
        btnTxt = "Retry",
    )
}

/**
 * The sheet's state and the join call live in model, a CommunityJoinViewModel, while navigation
 * comes from joinViewModel. Each of the two entry points below passes its own tag string to
 * startCommunityJoin.
 */
@Composable
fun UiExceptionWithCommunityJoin(
    // region community join
    model: CommunityJoinViewModel = viewModel(),

    // end region

    joinViewModel: UIExceptionViewModel,
    community: Community,
    modifier: Modifier = Modifier,
    isTransparent: Boolean = false,
    message: String,
    btnTxt: String? = null,
    onFirstJoin: ((Long) -> Unit)?,
    onRejoin: (Long) -> Unit,
    showPreview: Boolean = true,
    onSuccess: ((Long) -> Unit)? = null,
) {

    // A tap starts the same join as the automatic start below, differing only in the tag argument.
    WDSError.Error(
        modifier = modifier,
        isTransparent = isTransparent,
        description = message,
        leftButtonText = btnTxt,
        rightButtonAction = {
            model.startCommunityJoin(community, "UiException1")
        },
    )

    // Runs once when this enters composition, so the join flow starts without a tap.
    LaunchedEffect(key1 = Unit) {
        model.startCommunityJoin(community, "UiException2")
    }

    // The navigator is borrowed from the UIExceptionViewModel, so the sheet navigates through the
    // same object that the membership popups use.
    val navigator = joinViewModel.navigator
    // onFirstJoin forwards the id the sheet reports. onRejoin ignores the sheet's value and always
    // passes community.communityId. onSuccess gets the same id, only once the sheet reports a join.
    CommunityJoinBottomSheet(
        viewModel = model,
        navigator = navigator,
        showPreview = showPreview,
        onFirstJoin = { onFirstJoin?.invoke(it); onSuccess?.invoke(it) },
        onRejoin = { onRejoin.invoke(community.communityId); onSuccess?.invoke(community.communityId) },
    )
}

/**
 * Back presses and outside taps are disabled, so the button action is the only way out.
 * isTransparent is reused as the popup's isFullscreen flag.
 */
@Composable
fun UiExceptionWithDialog(
    isTransparent: Boolean = false,
    message: String,
    action: () -> Unit,
) {
    WDSPopup.Popup(
        description = message,
        rightButtonText = stringResource(R.string.n3),
        rightButtonAction = action,
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        isFullscreen = isTransparent
    )
}

@Composable
fun AppExitDialog(
    isTransparent: Boolean = false,
    message: String,
) {
    // findActivity can yield null. In that case the safe call makes the button do nothing and the
    // dialog stays up.
    val context = LocalContext.current.findActivity()
    UiExceptionWithDialog(
        isTransparent = isTransparent,
        message = message,
        action = {
            context?.finish()
        },
    )
}

/**
 * makeVisible starts false and is set true by a one-shot LaunchedEffect after the first
 * composition. Because it is remembered, closing or buying sets it false and it stays false
 * through later recompositions.
 */
@Composable
fun MembershipJoinPopup(
    uiExceptionViewModel: UIExceptionViewModel,
    community: Community,
    onRefresh: (() -> Unit)? = null
) {
    var makeVisible by remember { mutableStateOf(false) }
    LaunchedEffect(key1 = true) {
        makeVisible = true
    }

    val isOnSale = community.membership?.isOnSale() ?: true // 기본값은 구독 가능한 상태로 취급

    // onBuy navigates to the community's help screen, then sends the join-click analytics event,
    // and only then hides the popup.
    MembershipJoinPopup.show(
        visible = makeVisible,
        isOnSale = isOnSale,
        onBuy = {
            uiExceptionViewModel.navigator.navigateToCommunityHelp(community.communityId)
            uiExceptionViewModel.appsFlyerAnalytics.sendMembershipJoinClick(community.communityId)
            makeVisible = false
        },
        onClose = {
            makeVisible = false
            onRefresh?.invoke()
        }
    )
}

/**
 * Uses the same one-shot visibility pattern as MembershipJoinPopup. A benefits tap only requests
 * confirmation from the view model, and the popup hides itself only when a PurchaseConfirmed event
 * arrives through uiEvents.
 */
@Composable
fun MembershipWelcomePopup(
    uiExceptionViewModel: UIExceptionViewModel,
    unsettledMembership: UnsettledMembership,
    onRefresh: () -> Unit,
    onDismiss: (() -> Unit)? = null
) {
    var makeVisible by remember { mutableStateOf(false) }
    LaunchedEffect(key1 = true) {
        makeVisible = true
    }

    LaunchedEffect(key1 = true) {
        // With a constant key, collection starts once and lasts while the popup is in composition.
        // collectLatest cancels the handling of an earlier event when a newer one arrives.
        uiExceptionViewModel.uiEvents.collectLatest { event ->
            when (event) {
                is UIExceptionViewModel.UiEvent.PurchaseConfirmed -> {
                    // Hides the popup before calling onRefresh, so the caller's refresh runs with
                    // the popup already marked invisible.
                    makeVisible = false
                    onRefresh.invoke()
                }

                is UIExceptionViewModel.UiEvent.ShowToastWithMessage -> {
                    // Toast events are shown through the app logger and leave the popup visible.
                    AppGlobals.getLogger().showMessage(event.message)
                }
            }
        }
    }

    val startAt = DisplayFormatUtil.formatDateDotted(unsettledMembership.startedAt)
    val endAt = DisplayFormatUtil.formatDateDotted(unsettledMembership.endedAt)
    // Joins the dotted start and end dates with " ~ ", then appends the time-zone label from
    // TimeUtils.
    val period = "$startAt ~ $endAt ${TimeUtils.getTimeZoneLabel()}"

    // A membership without a displayName is shown as an empty string rather than being skipped.
    MembershipWelcomePopup.showWelcomeIfVisible(
        visible = makeVisible,
        community = unsettledMembership.fandomName,
        membership = unsettledMembership.membership?.displayName ?: "",
        period = period,
        onBenefitsTap = {
            uiExceptionViewModel.requestConfirmMembershipPurchase(
                communityId = unsettledMembership.communityId,
                membershipCode = unsettledMembership.membershipCode
            )
        },
        onClose = {
            makeVisible = false
            onDismiss?.invoke()
        }
    )
}
