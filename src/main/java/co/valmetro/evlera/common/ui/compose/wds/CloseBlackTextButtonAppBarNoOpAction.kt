/*
 * Offers an empty action: invoking it performs no work.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object CloseBlackTextButtonAppBarNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
