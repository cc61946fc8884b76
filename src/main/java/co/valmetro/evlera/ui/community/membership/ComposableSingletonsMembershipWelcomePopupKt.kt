/*
 * Holds a single composable lambda that renders the welcome popup with hard-coded values.
 */
package co.valmetro.evlera.ui.community.membership

import androidx.compose.runtime.Composable

/**
 * The empty onDismiss means closing does nothing.
 */
internal object ComposableSingletonsMembershipWelcomePopupKt {
    // Welcome popup filled with fixed sample values.
    @JvmField
    val lambda1: @Composable () -> Unit = {
        MembershipWelcomePopup.showWelcome(
            artistName = "CART",
            membershipName = "CARAT membership : MERCH BOX ",
            membershipPeriod = "2022.04.19 ~ 2022.12.31 (KST)",
            onDismiss = {}
        )
    }
}
