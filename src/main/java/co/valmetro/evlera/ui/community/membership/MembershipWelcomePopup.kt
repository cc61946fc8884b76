/*
 * Registers a preview that renders an empty Evlera2BasicTheme with no popup inside.
 */
package co.valmetro.evlera.ui.community.membership

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import co.valmetro.evlera.common.ui.theme.Evlera2BasicTheme

@Preview
@Composable
fun MembershipWelcomePopupPreview() {
    Evlera2BasicTheme {
    }
}
