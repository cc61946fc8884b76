/*
 * Turns a failed request into the matching TV screen, popup or navigation step. It looks only at
 * the cause of the given Throwable, and only a WApiException cause is read by its error type code.
 * Each branch calls the caller's callbacks to close, retry or report a chosen community. The
 * preview functions build sample exceptions so these branches can be shown in the IDE.
 */
package co.valmetro.tv.evlera.ui.exception

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import co.valmetro.tv.evlera.navigation.navigateToProductEnd
import co.valmetro.tv.evlera.popup.WTvCommonPopup
import co.valmetro.tv.evlera.ui.WTvResources
import co.valmetro.tv.evlera.ui.exception.join.WTvCommunityJoinScreen
import co.valmetro.tv.evlera.ui.exception.join.WTvCommunityJoinScreenPreview
import co.valmetro.tv.evlera.ui.exception.membership.WTvMembershipWelcomeScreen
import co.valmetro.evlera.base.api.api.extensions.community
import co.valmetro.evlera.base.api.api.extensions.products
import co.valmetro.evlera.base.api.api.extensions.unsettledMembership
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.WApiError
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.exception.WApiException

/**
 * Every parameter is optional, and a missing callback makes its button a no-op.
 */
@Composable
fun WTvUiException(
    e: Throwable? = null,
    onClose: (() -> Unit)? = null,
    onRetry: (() -> Unit)? = null,
    onCommunitySelected: ((Community) -> Unit)? = null,
    controller: NavController? = null,
) {
    // Only the cause is read, so a null e, or an e with no cause, composes nothing.
    e?.cause?.let {
        if (it is WApiException) {
            // Each API error code gets its own screen, popup or navigation
            when (it.apiError.apiErrorTypeCode) {
                WErrorTypeCode.common_700 -> {
                    // If the exception carries no community, this branch shows nothing at all.
                    it.community?.let { community ->
                        WTvCommunityJoinScreen(
                            community,
                            { selected -> onCommunitySelected?.invoke(selected) },
                            { onClose?.invoke() }
                        )
                    }
                }

                WErrorTypeCode.common_710 -> {
                    // Dismissing or pressing the first button calls onClose, and only the second
                    // button calls onRetry.
                    WTvCommonPopup(
                        stringResource(WTvResources.string.common_710_message),
                        secondButtonText = stringResource(WTvResources.string.common_710_cancel),
                        firstButtonText = stringResource(WTvResources.string.common_710_confirm),
                        onDismiss = { onClose?.invoke() },
                        onClickfirstButton = { onClose?.invoke() },
                        onSecondButtonClick = { onRetry?.invoke() }
                    )
                }

                WErrorTypeCode.common_711 -> {
                    // If there is no unsettled membership, nothing is shown for this code.
                    it.unsettledMembership?.let { member ->
                        WTvMembershipWelcomeScreen(member, { onRetry?.invoke() }, { onClose?.invoke() })
                    }
                }

                WErrorTypeCode.common_712 -> {
                    // Keyed on Unit, the navigation runs once each time this branch enters
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        val products = it.products
                        if (!products.isNullOrEmpty()) {
                            // The current back stack entry is popped before navigating, so the
                            // product screen replaces it. Only the first product is used.
                            controller?.popBackStack()
                            controller?.navigateToProductEnd(products[0])
                        }
                    }
                }

                else -> {
                    // Unhandled codes and non-API causes get the same generic popup, where either
                    // button or Back closes it.
                    WTvCommonPopup(
                        stringResource(WTvResources.string.common_error_message),
                        onDismiss = { onClose?.invoke() },
                        onClickfirstButton = { onClose?.invoke() },
                        onSecondButtonClick = { onClose?.invoke() }
                    )
                }
            }
        } else {
            // A cause of any other type, such as an IOException, gets the same generic popup.
            WTvCommonPopup(
                stringResource(WTvResources.string.common_error_message),
                onDismiss = { onClose?.invoke() },
                onClickfirstButton = { onClose?.invoke() },
                onSecondButtonClick = { onClose?.invoke() }
            )
        }
    }
}

@Preview(device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420")
@Composable
fun WTvUiException700Preview() {
    // Reuses the join screen's own preview rather than building a common_700 exception.
    WTvCommunityJoinScreenPreview()
}

@Preview(device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420")
@Composable
fun WTvUiException710Preview() {
    // Wrapping the WApiException in a Throwable makes it the cause, which is the only place
    // WTvUiException looks.
    WTvUiException(
        e = Throwable(WApiException(apiError = WApiError(WErrorTypeCode.common_710.name, data = null)))
    )
}

@Preview(device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420")
@Composable
fun WTvUiException712Preview() {
    // common_1000 matches none of the listed codes, so this preview shows the generic popup from
    // the else branch.
    WTvUiException(
        e = Throwable(WApiException(apiError = WApiError(WErrorTypeCode.common_1000.name, data = null)))
    )
}
