/*
 * Shows an SMS verification flow: an alert popup driven by the caller's dialog state, which on
 * confirm opens a full-screen dialog with a swipeable sheet around an embedded in-app browser
 * fragment. SmsVerificationDialog keeps a local flag that switches from the alert to the sheet.
 * The sheet animates open when visible and reports each close through onWebViewClose, passing a
 * flag that is set when account sync is requested or the page reports a height. Account
 * verification in the browser triggers a sync request, and the view model's AccountSyncDone event
 * calls onAccountSyncDone.
 */
package co.valmetro.evlera.ui.community.sms

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.noRippleClickable
import co.valmetro.evlera.common.ui.compose.progress.WProgress
import co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheet
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment
import co.valmetro.evlera.ui.community.common.databinding.FragmentSnsInappContainerBinding
import co.valmetro.evlera.common.ui.R as FragmentViewR
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.webview.WebViewAction

/**
 * Draws a 24dp strip with rounded top corners and a centred 40x4dp bar. The caller's modifier goes
 * on the outer box, so any gesture it carries covers the whole strip.
 */
@Composable
fun Handle(
    modifier: Modifier = Modifier
) {
    Box(
        modifier
            .height(24.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp, 14.dp, 0.dp, 0.dp))
            .background(EvleraColors.background())
    ) {
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(4.dp)
                .background(EvleraColors.handle(), RoundedCornerShape(100.dp))
                .align(Alignment.Center)
        )
    }
}

/**
 * Hosts an InAppBrowserFragment through a view binding and configures it from the update block,
 * which runs after inflation and again on recomposition. On each run it reapplies the listeners,
 * the close setting and the URL. The fragment is told not to handle back presses itself.
 */
@Composable
fun SmsInAppBrowser(
    url: String,
    enableCloseFragment: Boolean,
    onAccountVerified: () -> Unit,
    onEvent: ((WebViewAction) -> Unit)? = null
) {
    // Keeps the manager found during binding so onDispose can reach the fragment later; if binding
    // never ran it stays null and disposal does nothing.
    val fragmentState: MutableState<FragmentManager?> = remember { mutableStateOf(null) }
    AndroidViewBinding(FragmentSnsInappContainerBinding::inflate) {
        val fragment = fragmentSmsInappContainerView.getFragment<InAppBrowserFragment>()
        // This lookup throws IllegalStateException if the view is neither in a FragmentActivity
        // nor under an added fragment.
        fragmentState.value = findFragmentManager(fragmentSmsInappContainerView)
        // A null fragment, for example when the container holds none yet, skips all configuration.
        fragment?.run {
            setEventListener(onEvent)
            addAccountVerifiedCallback(onAccountVerified)
            setHandleBackPress(false)
            setEnableCloseFragment(enableCloseFragment)
            updateUrl(url)
        }
    }

    DisposableEffect(Unit) {
        // Removes the browser fragment once the composable leaves the composition
        onDispose {
            // commitAllowingStateLoss lets the removal go through even after the host's state has
            // been saved, where a plain commit would throw. Every InAppBrowserFragment in that
            // manager is removed, not only the one bound here.
            val fragmentManager = fragmentState.value ?: return@onDispose
            fragmentManager.fragments
                .filterIsInstance<InAppBrowserFragment>()
                .forEach { fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        }
    }
}

/**
 * Logs the alert as shown once each time it enters composition. Tapping outside is disabled, so
 * only the two buttons and the popup's dismiss request can close it.
 */
@Composable
private fun SmsVerificationAlert(
    viewModel: SmsVerificationViewModel,
    state: SmsVerificationDialogState,
    currentPageId: String,
    accountId: Long,
    onSyncDone: () -> Unit,
    onCancel: () -> Unit,
    onDismissRequest: () -> Unit
) {
    LaunchedEffect(Unit) {
        viewModel.analytics.logAlertShown(accountId, currentPageId)
    }
    // Falls back to the generic sync-failed text when the state carries no message.
    val confirmText = state.currentMessage ?: stringResource(R.string.error_account_sync_failed)
    WDSPopup.TitledPopup(
        text = confirmText,
        onDismissRequest = onDismissRequest,
        onConfirm = {
            viewModel.analytics.logConfirmClick(accountId, currentPageId)
            onSyncDone()
        },
        onConfirmText = stringResource(android.R.string.ok),
        onDismissText = stringResource(R.string.action_button_close),
        onDismiss = {
            viewModel.analytics.logCancelClick(accountId, currentPageId)
            onCancel()
        },
        dismissOnClickOutside = false
    )
}

/**
 * isAlertVisible decides whether the web view sheet is composed. Confirming the alert sets it true
 * before calling dismissAction; the sheet's close callback forwards the open flag and clears it
 * again.
 */
@Composable
fun SmsVerificationDialog(
    viewModel: SmsVerificationViewModel = hiltViewModel(),
    dialogState: SmsVerificationDialogState,
    currentPageId: String,
    accountId: Long,
    onAccountSyncDone: () -> Unit,
    onWebViewClose: (Boolean) -> Unit = {},
    dismissAction: () -> Unit
) {
    val isAlertVisible = remember { mutableStateOf(false) }
    // The sheet exists only while the flag is true, so visible is always true when it is passed
    // here. Clearing the flag removes the whole Dialog at once instead of animating it to
    // COLLAPSED.
    if (isAlertVisible.value) {
        SmsVerificationWebView(
            smsVerificationViewModel = viewModel,
            visible = isAlertVisible.value,
            currentPageId = currentPageId,
            actionType = dialogState.currentActionType,
            onAccountSyncDone = onAccountSyncDone,
            onWebViewClose = { isWebViewOpen ->
                onWebViewClose(isWebViewOpen)
                isAlertVisible.value = false
            }
        )
    }

    // Cancel and dismiss both report false to onWebViewClose because no web view was opened from
    // this alert.
    if (dialogState.isShow) {
        SmsVerificationAlert(
            viewModel = viewModel,
            state = dialogState,
            currentPageId = currentPageId,
            accountId = accountId,
            onSyncDone = {
                isAlertVisible.value = true
                dismissAction()
            },
            onCancel = {
                onWebViewClose(false)
                dismissAction()
            },
            onDismissRequest = {
                onWebViewClose(false)
                dismissAction()
            }
        )
    }
}

/**
 * Shows the browser in a bottom-anchored sheet inside a full-screen dialog. Every close path (back
 * press, a tap above the sheet, a collapsing swipe, the page's close action) calls onWebViewClose
 * with the current open flag.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SmsVerificationWebView(
    smsVerificationViewModel: SmsVerificationViewModel,
    visible: Boolean,
    currentPageId: String,
    actionType: SmsVerificationActionType,
    onAccountSyncDone: () -> Unit,
    onWebViewClose: (Boolean) -> Unit
) {
    // Set true when sync is requested and overwritten by each progress report from the page; it is
    // only read when a close is reported.
    val isWebViewOpenState = remember {
        mutableStateOf(false)
    }
    Dialog(
        onDismissRequest = {
            onWebViewClose(isWebViewOpenState.value)
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Collects view model events while the dialog content stays composed. Only AccountSyncDone
        // is acted on, and all other events are ignored.
        LaunchedEffect(Unit) {
            smsVerificationViewModel.events.collect {
                when (it) {
                    is SmsVerificationEvent.AccountSyncDone -> {
                        onAccountSyncDone()
                    }

                    else -> Unit
                }
            }
        }
        // Accepts every target state. A change to COLLAPSED, such as a drag on the handle that
        // settles past the threshold, also reports the close.
        val stateChanged: (SmsVerifyWebViewSwipeStatus) -> Boolean =
            remember(onWebViewClose, isWebViewOpenState) {
                { newStatus ->
                    when (newStatus) {
                        SmsVerifyWebViewSwipeStatus.EXPANDED -> {
                        }

                        SmsVerifyWebViewSwipeStatus.COLLAPSED -> {
                            onWebViewClose(isWebViewOpenState.value)
                        }
                    }
                    true
                }
            }

        // Marks the web view as open before asking for the sync, so a close that follows reports
        // true.
        val requestAccountSyncBlock: () -> Unit = {
            isWebViewOpenState.value = true
            smsVerificationViewModel.requestAccountSync()
        }

        // Starts COLLAPSED so the LaunchedEffect on visible animates the sheet up to EXPANDED on
        // first show.
        val swipeableState =
            rememberSwipeableState(
                initialValue = SmsVerifyWebViewSwipeStatus.COLLAPSED,
                animationSpec = spring(stiffness = 3000f),
                confirmStateChange = stateChanged
            )

        val scope = rememberCoroutineScope()
        // Holds the sheet's measured height in pixels, defaulting to 100 until onSizeChanged
        // reports the real value. It doubles as the COLLAPSED offset: a 1800px sheet is shifted
        // down 1800px, fully out of its own area.
        var height by remember { mutableStateOf(100f) }

        // Rebuilt on every recomposition, so when the height state changes the COLLAPSED anchor
        // moves with it.
        val anchors = mapOf(
            0F to SmsVerifyWebViewSwipeStatus.EXPANDED,
            height to SmsVerifyWebViewSwipeStatus.COLLAPSED
        )

        // The URL depends on the page id and the enum name of the action type.
        val url = AppGlobals.instance.webUrlBuilder().buildUrl(
            LocalContext.current,
            currentPageId,
            actionType.name
        )

        BackHandler(enabled = visible) {
            onWebViewClose(isWebViewOpenState.value)
        }

        Box(
            Modifier
                .fillMaxSize(),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 75dp area above the sheet. A tap on it starts the collapse animation and
                // reports the close straight away, without waiting for the animation to end.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(75.dp)
                        .noRippleClickable {
                            scope.launch {
                                swipeableState.animateTo(SmsVerifyWebViewSwipeStatus.COLLAPSED)
                            }
                            onWebViewClose(isWebViewOpenState.value)
                        }
                )
                // onSizeChanged measures the column's layout height, which the offset does not
                // change; the offset then moves the column by the swipe offset.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .onSizeChanged { height = it.height.toFloat() }
                        .offset { IntOffset(0, swipeableState.offset.value.roundToInt()) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Only the handle carries the swipeable modifier, so drags inside the web
                    // content do not move the sheet. With a 0.5 threshold and an 1800px height,
                    // releasing a downward drag past 900px settles on COLLAPSED, and a shorter
                    // drag springs back to EXPANDED.
                    Handle(
                        modifier = Modifier
                            .fillMaxWidth()
                            .swipeable(
                                state = swipeableState,
                                anchors = anchors,
                                orientation = Orientation.Vertical,
                                thresholds = { _, _ -> FractionalThreshold(0.5f) }
                            )
                    )
                    SmsInAppBrowser(
                        url = url,
                        enableCloseFragment = false,
                        onAccountVerified = {
                            requestAccountSyncBlock()
                        },
                        onEvent = { action ->
                            when (action) {
                                is WebViewAction.OnWebViewClose -> {
                                    onWebViewClose(isWebViewOpenState.value)
                                }

                                is WebViewAction.OnProgressStateChanged -> {
                                    // Any positive page height counts as open, and a zero height
                                    // clears the flag even after a sync request.
                                    isWebViewOpenState.value = action.webViewHeight > 0
                                }

                                else -> Unit
                            }
                        }
                    )
                    WDSBottomSheet.BottomInsetSpacer()
                }
            }
        }

        // Reruns whenever visible changes, animating to the matching anchor.
        LaunchedEffect(visible) {
            if (visible) {
                swipeableState.animateTo(SmsVerifyWebViewSwipeStatus.EXPANDED)
            } else {
                swipeableState.animateTo(SmsVerifyWebViewSwipeStatus.COLLAPSED)
            }
        }

        // Covers the whole dialog with a spinner while the view model's loading state is true.
        WProgress.circularProgress(
            WProgress.rememberCircularProgressState(
                visible = smsVerificationViewModel.loading.value
            ),
            modifier = Modifier.fillMaxSize()
        )
    }
}

// Uses the child FragmentManager of the owning fragment, or the activity's one if the view has no fragment
private fun findFragmentManager(view: View): FragmentManager {
    val fragment = findFragment(view)
    if (fragment == null) {
        var context: Context? = view.context
        var fragmentActivity: FragmentActivity? = null
        // Unwraps ContextWrapper layers through baseContext until a FragmentActivity turns up. The
        // loop stops at the first context that is not a wrapper.
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                fragmentActivity = context
                break
            }
            context = context.baseContext
        }
        if (fragmentActivity == null) {
            throw IllegalStateException("View $view is not within a subclass of FragmentActivity.")
        }
        return fragmentActivity.supportFragmentManager
    }
    // A fragment that is no longer added cannot provide a usable child manager, so this throws
    // instead.
    if (!fragment.isAdded) {
        throw IllegalStateException(
            "The Fragment $fragment that owns View $view has already been destroyed. Nested fragments should always use the child FragmentManager."
        )
    }
    return fragment.childFragmentManager
}

/**
 * Walks from the view up through its parents, returning the first fragment found in a view tag. It
 * stops with null when a parent is not a View, such as the window root.
 */
private fun findFragment(view: View): Fragment? {
    var current: View? = view
    while (current != null) {
        val fragment = getFragmentFromTag(current)
        if (fragment != null) {
            return fragment
        }
        current = current.parent as? View
    }
    return null
}

private fun getFragmentFromTag(view: View): Fragment? {
    // Returns null when the tag is missing or holds something other than a Fragment.
    return view.getTag(FragmentViewR.id.fragment_tag) as? Fragment
}
